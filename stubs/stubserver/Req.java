/*
 * Stand-in for the app's backend and the Google Maps web APIs (see StubServer): one parsed request.
 * Reads the client the way it really sends: the literal "null" means absent, JSON may come under a
 * form content type, values may be URL-encoded twice, photos may be a raw JPEG body under
 * "multipart/form-data" with no boundary, and multipart bodies may lack their closing boundary.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Req {
    final String method, path, base;
    final byte[] body;
    final HttpExchange ex;
    final Map<String, List<String>> query = new LinkedHashMap<>();
    final Map<String, String> cookies = new LinkedHashMap<>();
    private JsonObject json;
    private Map<String, Part> parts;

    static final class Part {
        final String name, filename;
        final byte[] data;
        Part(String name, String filename, byte[] data) { this.name = name; this.filename = filename; this.data = data; }
        String text() { return new String(data, StandardCharsets.UTF_8); }
    }

    Req(HttpExchange ex) throws java.io.IOException {
        this.ex = ex;
        method = ex.getRequestMethod().toUpperCase();
        // The request target as sent: URI.getPath would read "//auth/x" as host "auth", path "/x".
        String target = ex.getRequestURI().toString();
        int q = target.indexOf('?');
        String rawPath = q < 0 ? target : target.substring(0, q);
        if (rawPath.startsWith("http://") || rawPath.startsWith("https://")) {
            int s = rawPath.indexOf('/', rawPath.indexOf("//") + 2);
            rawPath = s < 0 ? "/" : rawPath.substring(s);
        }
        path = pct(rawPath, false).replaceAll("/+", "/").replaceAll("^/|/$", "");
        if (q >= 0) form(target.substring(q + 1), true, query);
        body = ex.getRequestBody().readAllBytes();
        for (String h : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
            for (String c : h.split(";")) {
                int e = c.indexOf('=');
                if (e > 0) cookies.put(c.substring(0, e).trim().toLowerCase(), c.substring(e + 1).trim());
            }
        String host = ex.getRequestHeaders().getFirst("Host");
        base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
    }

    String header(String name) { return ex.getRequestHeaders().getFirst(name); }

    /** First value of a parameter from the query, else from a JSON or form body; "null" and "" count as absent. */
    String p(String k) {
        List<String> v = query.get(k);
        String s = v != null && !v.isEmpty() ? v.get(0) : null;
        if (s == null) {
            JsonElement e = json().get(k);
            s = e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return clean(s);
    }

    /** A JSON body string as sent, without the tolerant decoding (passwords). */
    String raw(String k) {
        JsonElement e = json().get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Every value of a repeated query parameter, decoded, absent ones dropped. */
    List<String> all(String k) {
        List<String> out = new ArrayList<>();
        for (String s : query.getOrDefault(k, List.of())) if (clean(s) != null) out.add(clean(s));
        return out;
    }

    long num(String k, long dflt) {
        try { return p(k) == null ? dflt : (long) Double.parseDouble(p(k)); } catch (NumberFormatException e) { return dflt; }
    }

    double dbl(String k, double dflt) {
        try { return p(k) == null ? dflt : Double.parseDouble(p(k)); } catch (NumberFormatException e) { return dflt; }
    }

    static String clean(String s) {
        if (s == null) return null;
        s = dec(s).trim();
        return s.isEmpty() || s.equals("null") ? null : s;
    }

    /** Undoes the extra rounds of percent-encoding the client adds (Uri.encode before the URL encoding). */
    static String dec(String s) {
        for (int i = 0; i < 3 && s.matches("(?s).*%[0-9A-Fa-f]{2}.*"); i++) s = pct(s, false);
        return s;
    }

    /** The body as a JSON object: JSON whatever the content type, else form fields, else empty. */
    JsonObject json() {
        if (json == null) {
            json = new JsonObject();
            if (body.length > 1_000_000) return json;
            String t = new String(body, StandardCharsets.UTF_8).trim();
            if (t.startsWith("{")) {
                try { json = JsonParser.parseString(t).getAsJsonObject(); } catch (RuntimeException ignored) { }
            } else if (!t.isEmpty() && !isMultipart() && t.matches("[^\\s=&]+=[^&]*(&[^\\s=&]+=[^&]*)*")) {
                Map<String, List<String>> f = new LinkedHashMap<>();
                form(t, false, f);
                f.forEach((k, v) -> json.addProperty(k, v.get(0)));
            }
        }
        return json;
    }

    boolean isMultipart() {
        String ct = header("Content-Type");
        return ct != null && ct.toLowerCase().startsWith("multipart/");
    }

    /** Multipart parts by name; a body without a boundary is one file part named "photo". */
    Map<String, Part> parts() {
        if (parts != null) return parts;
        parts = new LinkedHashMap<>();
        String ct = header("Content-Type");
        String boundary = null;
        if (ct != null)
            for (String a : ct.split(";"))
                if (a.trim().toLowerCase().startsWith("boundary=")) boundary = a.trim().substring(9).replace("\"", "");
        boolean jpeg = body.length > 2 && (body[0] & 0xff) == 0xFF && (body[1] & 0xff) == 0xD8;
        if (boundary == null || boundary.isEmpty() || jpeg) {
            if (body.length > 0) parts.put("photo", new Part("photo", "photo", body));
            return parts;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int i = indexOf(body, delim, 0);
        while (i >= 0) {
            int start = i + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            if (start < body.length && body[start] == '\r') start++;
            if (start < body.length && body[start] == '\n') start++;
            int next = indexOf(body, delim, start), end = next < 0 ? body.length : next;
            if (end > start && body[end - 1] == '\n') end--;
            if (end > start && body[end - 1] == '\r') end--;
            int h = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (h >= 0 && h + 4 <= end) {
                String head = new String(body, start, h - start, StandardCharsets.UTF_8);
                String name = attr(head, "name"), file = attr(head, "filename");
                if (name != null) parts.put(name, new Part(name, file, Arrays.copyOfRange(body, h + 4, end)));
            }
            i = next;
        }
        return parts;
    }

    /** The uploaded image: the named file part, any file part, or the raw body. */
    byte[] file(String name) {
        Part p = parts().get(name);
        if (p == null) for (Part q : parts().values()) if (q.filename != null) p = q;
        return p == null || p.data.length == 0 ? null : p.data;
    }

    String field(String name) {
        Part p = parts().get(name);
        return p == null ? p(name) : clean(p.text());
    }

    private static String attr(String head, String a) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[;\\s]" + a + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] hay, byte[] n, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - n.length; i++) {
            for (int j = 0; j < n.length; j++) if (hay[i + j] != n[j]) continue outer;
            return i;
        }
        return -1;
    }

    static void form(String s, boolean plusIsSpace, Map<String, List<String>> into) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            String k = pct(e < 0 ? kv : kv.substring(0, e), plusIsSpace), v = e < 0 ? "" : pct(kv.substring(e + 1), plusIsSpace);
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    /** Percent-decoding as UTF-8 that leaves malformed escapes as they are. */
    static String pct(String s, boolean plusIsSpace) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < b.length; i++) {
            if (b[i] == '%' && i + 2 < b.length && Character.digit(b[i + 1], 16) >= 0 && Character.digit(b[i + 2], 16) >= 0) {
                out.write(Character.digit(b[i + 1], 16) * 16 + Character.digit(b[i + 2], 16));
                i += 2;
            } else out.write(plusIsSpace && b[i] == '+' ? ' ' : b[i]);
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}
