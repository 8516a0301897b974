/*
 * Sends an HTTP request through Volley and turns the JSON reply into a typed object with one
 * shared Gson instance. The constructor sets the URL, the target class or reflected type, and
 * optional headers and parameters, plus a long retry policy. For GET, getUrl folds the parameters
 * into a query string. getHeaders adds User-Agent, gzip and CSRF headers, and the caller's headers
 * go last. parseNetworkResponse decompresses gzip replies when enabled and falls back to the raw
 * bytes. The JSON is then decoded, and execute only queues the request when the device is online.
 */
package com.mibedor.cpgcamera.API.volley;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.ATL.DateDeserializer;
import com.mibedor.cpgcamera.API.volley.ATL.SubModuleDeserializer;
import com.mibedor.cpgcamera.API.volley.ATL.SubModuleSerializer;
import com.mibedor.cpgcamera.API.volley.cookies.CookiesSessionManager;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.modules.sub.SubModule;
import com.mibedor.cpgcamera.utils.NetworkUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpCookie;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response.ErrorListener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;

public class GsonVolleyRequest<T> extends Request<T> {

    private static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";
    private static final String HEADER_ENCODING = "Content-Encoding";
    private static final String HEADER_USER_AGENT = "User-Agent";
    private static final String ENCODING_GZIP = "gzip";
    private static final int TIMEOUT_DEFAULT = 30 * 1000; // 30 seconds
    private static final int TIMEOUT_LONG = 150 * 1000; // 150 seconds

    public final static String CSRFTOKEN = "csrftoken";
    public static final String HEADER_X_CSRFTOKEN = "X-CSRFToken";
    public static final String JSON_CONTENT_TYPE = "application/json";

    private final Response.Listener<T> listener;
    private final Map<String, String> headers;
    private final Class<T> clazz;
    private final Type type;
    /**
     * Shared by every request. The registered adapters control how SubModule is read and written
     * and how Date is read, so other code that serializes these types with GSON gets the same
     * format.
     */
    public final static Gson GSON = new GsonBuilder().registerTypeAdapter(SubModule.class, new SubModuleDeserializer())
            .registerTypeAdapter(SubModule.class, new SubModuleSerializer())
            .registerTypeAdapter(Date.class, new DateDeserializer()).create();

    /**
     * Not final because getUrl overwrites it with the URL plus its query string on GET requests.
     */
    private String url;
    private Map<String, String> params;
    private int method;

    private String mUserAgent;
    /**
     * On by default. disableGzip must be called before the request is queued, because getHeaders
     * and parseNetworkResponse read this flag when Volley runs the request.
     */
    private boolean mGzipEnabled = true;

    /**
     * Make a request and return a parsed object from JSON.
     *
     * @param url           URL of the request to make
     * @param clazz         Relevant class object, for Gson's reflection
     * @param headers       Map of request headers
     * @param listener      the listener
     * @param errorListener the error listener
     */
    public GsonVolleyRequest(int method,
                             String url,
                             Class<T> clazz,
                             Map<String, String> headers,
                             Map<String, String> params,
                             Response.Listener<T> listener,
                             ErrorListener errorListener) {
        // Class-based variant that leaves type null. parseNetworkResponse prefers clazz whenever
        // it is set.
        this(method, url, clazz, null, headers, params, listener, errorListener);
    }

    public GsonVolleyRequest(int method,
                             String url,
                             java.lang.reflect.Type type,
                             Map<String, String> headers,
                             Map<String, String> params,
                             Response.Listener<T> listener,
                             ErrorListener errorListener) {
        // Variant for generic targets such as lists, which a Class object cannot describe. Here
        // clazz is null, so the Type is used for decoding.
        this(method, url, null, type, headers, params, listener, errorListener);
    }

    public GsonVolleyRequest(int method,
                             String url,
                             Class<T> clazz,
                             java.lang.reflect.Type type,
                             Map<String, String> headers,
                             Map<String, String> params,
                             Response.Listener<T> listener,
                             ErrorListener errorListener) {
        super(method, url, errorListener);
        this.method = method;
        this.url = url;
        this.clazz = clazz;
        this.type = type;
        this.headers = headers;
        this.params = params;
        this.listener = listener;
        // Each request gets a 150 second timeout and one retry. With a backoff multiplier of 1,
        // Volley doubles the timeout for the retry, to 300 seconds.
        int socketTimeout = TIMEOUT_LONG;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        setRetryPolicy(policy);
    }

    @Override
    public String getUrl() {
        // Volley's GET method code is 0. Other methods leave the URL unchanged and send their
        // parameters some other way.
        if (method == 0) { // GET
            StringBuilder builder = new StringBuilder(url);
            try {
                if (false) {
                    // lets the checked catch below compile
                    throw (AuthFailureError) null;
                }
                // The first entry gets '?' and each later one gets '&'. For example, params {a=1,
                // b=x y} and url "/s" give "/s?a=1&b=x+y", though the order depends on the map.
                boolean first = true;
                Iterator<Map.Entry<String, String>> iterator = null;
                if (getParams() != null) {
                    iterator = getParams().entrySet().iterator();
                }
                while (iterator != null && iterator.hasNext()) {
                    Map.Entry<String, String> param = iterator.next();
                    if (first) {
                        builder.append("?" + param.getKey() + "=" + getEncodedUrlValuesFromParams(param.getValue()));
                        first = false;
                    } else {
                        builder.append("&" + param.getKey() + "=" + getEncodedUrlValuesFromParams(param.getValue()));
                    }
                    // Each appended entry is removed from the params map passed to the
                    // constructor, and url is replaced below. On a second call the map is empty,
                    // so the query is not appended twice.
                    iterator.remove(); // avoids a ConcurrentModificationException
                }
            } catch (AuthFailureError e1) {e1.printStackTrace();}

            url = builder.toString();
        }

        return url;
    }

    private String getEncodedUrlValuesFromParams(String value) {
        // A null value is returned unchanged. Otherwise the value is form-encoded as UTF-8, so "a
        // b&c" becomes "a+b%26c".
        String encoded = value;
        if (value != null) {
            try {
                encoded = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return encoded;
    }

    @Override
    protected Map<String, String> getParams() {
        return this.params;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A fresh map is built on every call, so changes to the user agent or the CSRF cookie
        // between calls are picked up.
        Map<String, String> headers = new HashMap<>();

        if (!TextUtils.isEmpty(mUserAgent)) {
            headers.put(HEADER_USER_AGENT, mUserAgent);
        }

        if (mGzipEnabled) {
            headers.put(HEADER_ACCEPT_ENCODING, ENCODING_GZIP);
        }

        // The csrftoken cookie value from the shared cookie store is copied into X-CSRFToken,
        // which lets the server check the request's CSRF token.
        HttpCookie csrftoken = CookiesSessionManager.getCookieByName(CSRFTOKEN);
        if (csrftoken != null) {
            headers.put(HEADER_X_CSRFTOKEN, csrftoken.getValue());
        }

        // The caller's headers are added last, so they replace any default with the same name. For
        // example, passing Accept-Encoding=identity overrides gzip.
        if (this.headers != null) {
            headers.putAll(this.headers);
        }

        return headers;
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // If the Content-Type header gives no charset, UTF-8 is used.
            String charset = HttpHeaderParser.parseCharset(response.headers, "UTF-8");

            String json = null;
            // If decompression fails, the error is reported to Crashlytics and json stays null, so
            // the raw bytes below are decoded as text instead.
            if (mGzipEnabled && isGzipped(response)) {
                try {
                    byte[] uncompressed = decompressResponse(response.data);
                    json = new String(uncompressed, charset);
                } catch (IOException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            if (json == null) {
                json = new String(response.data, charset);
            }

            T result = null;

            // Exactly one of clazz and type is expected to be non-null, as the first two
            // constructors arrange.
            if (this.clazz != null) {
                result = GSON.fromJson(json, this.clazz);
            } else {
                result = GSON.fromJson(json, this.type);
            }

            // The cache entry is built from the response headers, so Volley caching follows the
            // server's Cache-Control and Expires values.
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    public void setUserAgent(String userAgent) {
        mUserAgent = userAgent;
    }

    public void disableGzip() {
        mGzipEnabled = false;
    }

    private boolean isGzipped(NetworkResponse response) {
        Map<String, String> headers = response.headers;

        // The Content-Encoding value is compared ignoring case, so "GZIP" and "gzip" both count as
        // compressed.
        if (headers != null && !headers.isEmpty() &&
                headers.containsKey(HEADER_ENCODING) &&
                headers.get(HEADER_ENCODING).equalsIgnoreCase(ENCODING_GZIP)) {
            return true;
        }

        return false;
    }

    /**
     * Decompresses response data.
     *
     * @param data Compressed data
     * @return byte[] representing decompressed data
     * @throws java.io.IOException
     */
    protected byte[] decompressResponse(byte[] data) throws java.io.IOException {
        ByteArrayOutputStream os = null;
        GZIPInputStream zis = null;
        try {
            final ByteArrayInputStream is = new ByteArrayInputStream(data);
            zis = new GZIPInputStream(is);
            int size;
            byte[] buffer = new byte[1024 * 8];
            os = new ByteArrayOutputStream();
            // Reads in 8 KB chunks until the stream returns -1. A body that is not valid gzip
            // throws IOException, which the caller catches.
            while (-1 != (size = zis.read(buffer, 0, buffer.length))) {
                os.write(buffer, 0, size);
            }
            return os.toByteArray();
        } finally {
            if (null != os) {
                os.close();
            }
            if (null != zis) {
                zis.close();
            }
        }
    }

    public GsonVolleyRequest<T> execute(Activity activity) {
        // When online, the request is added to the shared queue and this is returned, so the
        // caller can keep it, for example to cancel it.
        if (NetworkUtils.isConnected(activity)) {
            VolleyClient.getInstance(activity).addToRequestQueue(this);
        } else {
            // When offline, an open progress dialog is dismissed, a short toast explains why, and
            // null is returned. The caller must check for null.
            CPGAPI.dismissProgressDialog();
            Toast.makeText(activity, R.string.no_internet_described, Toast.LENGTH_SHORT).show();
            return null;
        }
        return this;
    }

}
