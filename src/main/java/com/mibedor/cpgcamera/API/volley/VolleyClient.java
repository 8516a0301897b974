/*
 * A process-wide holder for one Volley RequestQueue and one ImageLoader. getInstance builds it on
 * the first call, turns off Volley debug logging and configures the cookie store once; callers
 * then submit requests through addToRequestQueue. The static ReadableMessageForThrowable maps a
 * failure to user-facing text by testing the error and its direct cause against a fixed sequence
 * of types, and the first match wins.
 */
package com.mibedor.cpgcamera.API.volley;

import android.content.Context;
import android.graphics.Bitmap;

import com.mibedor.cpgcamera.API.volley.cookies.CookiesSessionManager;
import com.mibedor.cpgcamera.utils.ErrorUtils;
import com.google.gson.JsonSyntaxException;

import java.net.UnknownHostException;

import org.apache.http.HttpStatus;
import org.apache.http.client.HttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;

import com.android.volley.AuthFailureError;
import androidx.collection.LruCache;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyLog;

public class VolleyClient {
    /**
     * Volatile so that other threads see a fully built instance after the double-checked creation
     * in getInstance.
     */
    private static volatile VolleyClient mInstance = null;
    /**
     * Set by the constructor, which runs only once, so only the context from the first getInstance
     * call is kept.
     */
    private static Context mCtx = null;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;
    /**
     * androidx LruCache counts each entry as 1 by default, so this limit is 20 bitmaps, not a byte
     * size.
     */
    private static final int kMaxBitmapCacheCount = 20;

    private VolleyClient(Context context) {
        mCtx = context;
        // mCtx must already be set at this point, because getRequestQueue dereferences it to build
        // the queue.
        mRequestQueue = getRequestQueue();

        mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
            private final LruCache<String, Bitmap> cache = new LruCache<>(kMaxBitmapCacheCount);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * The static synchronized method and the inner block both lock VolleyClient.class, so they
     * hold the same reentrant lock. Later calls ignore their context argument and return the first
     * instance.
     */
    public static synchronized VolleyClient getInstance(Context context) {
        if (mInstance == null) {
            synchronized (VolleyClient.class) {
                if (mInstance == null) {
                    VolleyLog.DEBUG = false;
                    mInstance = new VolleyClient(context);
                    // Runs once, right after the instance is created, so the cookie store is
                    // configured before any later caller can queue a request.
                    CookiesSessionManager.ConfigureCookiesStore(context);
                }
            }
        }

        return mInstance;
    }

    /**
     * Built lazily; once the constructor has run, this field is never null.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // getApplicationContext() is key, it keeps you from leaking the
            // Activity or BroadcastReceiver if someone passes one in.
            mRequestQueue = Volley.newRequestQueue(mCtx.getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    /**
     * Expects a non-null error: the cause checks call error.getCause() without testing error
     * first. In each condition && binds tighter than ||, so every line is a separate alternative.
     */
    public static String ReadableMessageForThrowable(Throwable error) {
        if (error != null && error instanceof UnknownHostException
                || error != null && error instanceof NoConnectionError
                || error.getCause() != null && error.getCause() instanceof UnknownHostException) {
            return "Internet connection appears to be offline or the host is unreachable.";
        }
        // Socket-level and Volley timeouts both map to one retry message.
        if (error != null && error instanceof ConnectTimeoutException
                || error.getCause() != null && error.getCause() instanceof ConnectTimeoutException
                || error != null && error instanceof TimeoutError
                || error.getCause() != null && error.getCause() instanceof TimeoutError) {
            return "Timeout occurred, please try again.";
        }

        // A Gson parse failure is reported as a connectivity problem, since a broken connection
        // can return a body that is not valid JSON.
        if (error != null && error instanceof JsonSyntaxException
                || error.getCause() != null && error.getCause() instanceof JsonSyntaxException) {
            return "Invalid response format, please check your Internet connection.";
        }

        // Matches only HTTP 401 on the error or its cause; other status codes fall through to the
        // later checks.
        if (error != null && error instanceof HttpResponseException && HttpStatus.SC_UNAUTHORIZED == (((HttpResponseException) error).getStatusCode())
                || error.getCause() != null && error.getCause() instanceof HttpResponseException && HttpStatus.SC_UNAUTHORIZED == ((HttpResponseException) error.getCause()).getStatusCode()) {
            return "Unauthorized.";
        }

        // Any Volley AuthFailureError is reported as bad credentials, whatever its cause.
        if (error != null && error instanceof AuthFailureError) {
            return "Incorrect email or/and password.";
        }

        if (error != null && error instanceof ServerError) {
            ServerError serverError = (ServerError) error;
            if (serverError.networkResponse != null) {
                // Decodes the response body with the platform default charset and lets ErrorUtils
                // extract a message. A ServerError without a networkResponse falls through to the
                // generic handling below.
                return ErrorUtils.checkForErrorsInJson(new String(serverError.networkResponse.data));
            }
        }
        // Last resort: the throwable's own localized message if it is non-empty, otherwise a
        // generic text.
        if (error.getLocalizedMessage() != null && error.getLocalizedMessage().length() > 0) {
            return error.getLocalizedMessage();
        } else {
            return "An error occurred.";
        }
    }
}
