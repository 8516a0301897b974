/*
 * Stand-in for the app's backend (CPGAPI's hosts, ApiUrls' market hosts) and for the Google Maps
 * web APIs, for runs and tests on this machine only. It serves every path on one root, bound to
 * 127.0.0.1, from the data in data.json (next to this file) plus the state it keeps in memory.
 *
 * The JDK's HTTP server does the HTTP work. A small relay in front of it only re-encodes request
 * targets that the JDK server would refuse (the app sends the Maps "types=a|b" query unencoded);
 * every reply closes its connection, so each request passes the relay on its own connection.
 *
 * Start: StubServer.start(0) in a test (a free port), or `java ... stubserver.StubServer 8765`.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

public final class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String URI_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-._~:/?#[]@!$&'()*+,;=%";

    private final InetAddress loopback = InetAddress.getByName("127.0.0.1");
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stubserver");
        t.setDaemon(true);
        return t;
    });
    private final HttpServer http;
    private final ServerSocket front;
    private volatile boolean running = true;
    final Backend backend;

    /** A reply: status, body, content type and any cookies to set. */
    static final class Res {
        final int code;
        final byte[] body;
        final String type;
        final List<String> cookies = new ArrayList<>();

        Res(int code, byte[] body, String type) { this.code = code; this.body = body; this.type = type; }

        static Res json(int code, JsonElement j) {
            return new Res(code, GSON.toJson(j).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }
    }

    private StubServer(int port) throws IOException {
        backend = new Backend(loadData());
        front = new ServerSocket(port, 64, loopback);
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 64);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
        pool.execute(this::accept);
    }

    /** Starts the server on 127.0.0.1:port; port 0 takes a free one. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return front.getLocalPort(); }

    /** The root every path hangs from, with a trailing slash, e.g. http://127.0.0.1:8765/ */
    public String url() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        running = false;
        try { front.close(); } catch (IOException ignored) { }
        http.stop(0);
        pool.shutdownNow();
    }

    /** Mails the server has "sent" (password resets, magic links, report copies): {to, subject, text}. */
    public List<JsonObject> outbox() {
        synchronized (backend) { return new ArrayList<>(backend.outbox); }
    }

    /** Makes the messages endpoint tell this user's sessions started until now to log out. */
    public void forceLogout(String email) {
        synchronized (backend) { backend.forceLogout(email); }
    }

    /** The reports the server has taken (module, uuid, brands, location, score, photo...), oldest first. */
    public List<JsonObject> reports() {
        synchronized (backend) { return new ArrayList<>(backend.reports.values()); }
    }

    /** The promos reports the server holds (promos/reports/), each with the e-mails it was sent to. */
    public List<JsonObject> promoReports() {
        synchronized (backend) { return new ArrayList<>(backend.promoReports.values()); }
    }

    /** The parts the server has taken for one of its reports: THS bar reports or OPP promotion reports, with their brands and photos. */
    public List<JsonObject> parts(JsonObject report) {
        synchronized (backend) {
            List<JsonObject> parts = new ArrayList<>(backend.bars.values());
            parts.addAll(backend.promotions.values());
            parts.removeIf(part -> !part.get("report").equals(report.get("id")));
            return parts;
        }
    }

    /** The bytes of an image the server keeps, by its path (e.g. media/reports/10001.jpg), or null. */
    public byte[] image(String path) {
        synchronized (backend) { return backend.images.get(path); }
    }

    /** While set, upload_report refuses every report (503), as a server that is down does. */
    public void refuseReports(boolean refuse) {
        synchronized (backend) { backend.refusingReports = refuse; }
    }

    /** While set, every request is answered 503, as a server that is down does. */
    public void goDown(boolean down) {
        synchronized (backend) { backend.down = down; }
    }

    /** While set, the Maps APIs answer OVER_QUERY_LIMIT, with no result, as Google does once a key's quota is spent. */
    public void spendMapsQuota(boolean spent) {
        synchronized (backend) { backend.overMapsQuota = spent; }
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Stub server (app backend + Google Maps web APIs) at " + s.url());
        Thread.currentThread().join();
    }

    private static JsonObject loadData() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("data.json");
        if (in == null) in = Files.newInputStream(Paths.get("stubs/stubserver/data.json"));
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    private void accept() {
        while (running) {
            try {
                Socket c = front.accept();
                pool.execute(() -> relay(c));
            } catch (IOException e) {
                if (!running) return;
            }
        }
    }

    /** Passes one connection to the JDK server, re-encoding its request target first. */
    private void relay(Socket c) {
        try (Socket client = c; Socket up = new Socket(loopback, http.getAddress().getPort())) {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0 && b != '\n'; ) line.write(b);
            if (line.size() == 0) return;
            OutputStream upOut = up.getOutputStream();
            upOut.write(requestLine(line.toString(StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1));
            upOut.flush();
            pool.execute(() -> {
                try {
                    in.transferTo(upOut);
                    up.shutdownOutput();
                } catch (IOException ignored) { }
            });
            up.getInputStream().transferTo(client.getOutputStream());
        } catch (IOException ignored) { }
    }

    static String requestLine(String l) {
        l = l.endsWith("\r") ? l.substring(0, l.length() - 1) : l;
        int a = l.indexOf(' '), b = l.lastIndexOf(' ');
        if (a < 0 || b <= a || !l.startsWith("HTTP/", b + 1)) return l + "\r\n";
        StringBuilder t = new StringBuilder();
        for (char ch : l.substring(a + 1, b).toCharArray())
            t.append(URI_CHARS.indexOf(ch) >= 0 ? String.valueOf(ch) : String.format("%%%02X", (int) ch & 0xff));
        return l.substring(0, a + 1) + t + l.substring(b) + "\r\n";
    }

    private void serve(HttpExchange ex) throws IOException {
        Res r;
        String base = "http://127.0.0.1:" + port() + "/";
        try {
            Req q = new Req(ex);
            base = q.base;
            synchronized (backend) {
                r = backend.down ? Res.json(503, Backend.detail("The server is down for maintenance."))
                        : q.path.startsWith("maps/api/") ? Maps.handle(backend, q) : backend.handle(q);
            }
            if (r == null) r = Res.json(404, Backend.detail("Not found."));
        } catch (RuntimeException e) {
            e.printStackTrace();
            r = Res.json(500, Backend.detail("Server error: " + e));
        }
        byte[] body = r.body;
        if (r.type.startsWith("application/json"))
            body = new String(body, StandardCharsets.UTF_8).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.getResponseHeaders().set("Connection", "close");
        for (String c : r.cookies) ex.getResponseHeaders().add("Set-Cookie", c);
        boolean empty = body.length == 0 || ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(r.code, empty ? -1 : body.length);
        if (!empty) try (OutputStream o = ex.getResponseBody()) { o.write(body); }
        ex.close();
    }

    /** A 16x16 PNG of one colour ("rrggbb"), for logos and icons. */
    static byte[] png(String hex) {
        int rgb = Integer.parseInt(hex, 16);
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw, new Deflater(9))) {
                for (int y = 0; y < 16; y++) {
                    z.write(0);
                    for (int x = 0; x < 16; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long v = crc.getValue();
        out.write(new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v});
    }
}
