/*
 * Sends the app's HTTP calls through one shared loopj AsyncHttpClient, plus a report upload that
 * can instead run on a blocking SyncHttpClient. Each public request method first calls initClient,
 * so the shared client exists and the cookie store is configured. It then sets the timeout, allows
 * circular redirects and adds the session Cookie and CSRF headers from CookiesSessionManager just
 * before sending. Results reach the caller only through the handler. Exceptions thrown while
 * preparing a request are caught and printed or sent to Crashlytics, not rethrown.
 */
package com.mibedor.cpgcamera.API;

import android.app.Activity;
import android.content.Context;

import com.mibedor.cpgcamera.API.volley.cookies.CookiesSessionManager;
import com.mibedor.cpgcamera.application.CpgApplication;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.net.HttpCookie;

import org.apache.http.HttpEntity;

public class HttpRequests {

	/**
	 * Null until the first initClient call. get, post and cancelAll use it, and postReport uses it
	 * when asked for the async client, so settings made on it carry over from one call to the
	 * next.
	 */
	public static AsyncHttpClient httpClient = null;

	public static void initClient() {
		// Creates the client at most once under the class lock, points the cookie store at the
		// application instance, and turns off HTTP keep-alive.
		synchronized (HttpRequests.class) {
			if (httpClient == null) {
				synchronized (HttpRequests.class) {
					if (httpClient == null) {
						httpClient = new AsyncHttpClient();

						CookiesSessionManager
								.ConfigureCookiesStore(CpgApplication
										.getInstance());

						// http.keepAlive is a JVM-wide system property, so this also affects other
						// HttpURLConnection users in the process.
						System.setProperty("http.keepAlive", "false");
					}
				}
			}
		}
	}

	public static void logRequest(String url, RequestParams params, String tag) {
		if (url == null)
			return;
		if (tag != null) {
			String logMsg = "HTTP REQUEST (" + tag + "):";
		}
	}

	/**
	 * The timeout is in milliseconds and is set on the shared client, so it stays in force for
	 * later requests until another call changes it; get passes 30000, which is 30 seconds.
	 */
	public static void getWithTimeout(String url, RequestParams params,
			int timeout, AsyncHttpResponseHandler handler) {
		initClient();
		logRequest(url, params, "Get");
		try {
			httpClient.setTimeout(timeout);
			httpClient
					.getHttpClient()
					.getParams()
					.setParameter("http.protocol.allow-circular-redirects",
							(boolean) true);

			// Headers are re-read from the current cookie store right before each send, so a
			// session or CSRF cookie that changed since the last request is the one sent.
			addAuthHeaders();
			httpClient.get(url, params, handler);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void get(String url, RequestParams params,
			AsyncHttpResponseHandler handler) {
		getWithTimeout(url, params, 30000, handler);
	}

	public static void post(String url, RequestParams params,
			AsyncHttpResponseHandler handler) {
		initClient();
		logRequest(url, params, "Post");
		try {
			httpClient.setTimeout(30000);
			httpClient
					.getHttpClient()
					.getParams()
					.setParameter("http.protocol.allow-circular-redirects",
							(boolean) true);

			addAuthHeaders();
			httpClient.post(url, params, handler);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * When useAsyncClient is false, a new SyncHttpClient runs the upload on the calling thread, so
	 * it must not be called from the UI thread in that case. attName is handed to the client's
	 * entity post as its content-type argument.
	 */
	public static void postReport(String url, String attName, Activity act,
			HttpEntity attachment, boolean useAsyncClient,
			AsyncHttpResponseHandler handler) {
		AsyncHttpClient client = null;
		HttpRequests.logRequest(url, null, "PostReport");

		CookiesSessionManager.ConfigureCookiesStore(CpgApplication
				.getInstance());

		if (!useAsyncClient) {
			client = new SyncHttpClient();

			CookiesSessionManager.ConfigureCookiesStore(CpgApplication
					.getInstance());

			client.getHttpClient()
					.getParams()
					.setParameter("http.protocol.allow-circular-redirects",
							(boolean) true);
			System.setProperty("http.keepAlive", "false");

		}
		try {
			initClient();
			// client is still null only on the async path. The 60-second timeout and retry
			// settings below are then applied to the shared client and stay on it for later calls.
			if (client == null)
				client = httpClient;

			client.setTimeout(60000);
			client.getHttpClient()
					.getParams()
					.setParameter("http.protocol.allow-circular-redirects",
							(boolean) true);

			FirebaseCrashlytics.getInstance().log(
					"POST: "
							+ url
							+ (attachment == null ? " No attachment"
									: " With attachment"));

			// Up to 5 retries, with a 100 ms pause between attempts.
			client.setMaxRetriesAndTimeout(5, 100);
			addAuthHeaders(client);
			client.post(act, url, attachment, attName, handler);
		} catch (Exception e) {
			// On a setup failure the handler is never called; the only trace is the Crashlytics
			// log and recorded exception.
			FirebaseCrashlytics.getInstance()
					.log("Failed to execute POST");
			FirebaseCrashlytics.getInstance()
					.recordException(e);
		}
	}

	private static void addAuthHeaders() {
		addAuthHeaders(httpClient);
	}

	/**
	 * The X-CSRFToken header is added only when a cookie named csrftoken exists.
	 */
	private static void addAuthHeaders(AsyncHttpClient target) {
		target.addHeader("Cookie",
				CookiesSessionManager.getSessionCookieHeader());
		HttpCookie CSRTToken = CookiesSessionManager
				.getCookieByName("csrftoken");
		if (CSRTToken != null)
			target.addHeader("X-CSRFToken", CSRTToken.getValue());
	}

	public static void cancelAll(Context context) {
		initClient();
		HttpRequests.logRequest("CancelAll", null, "CancelAll");
		// Passing true lets requests that are already running for this context be interrupted, not
		// only queued ones.
		httpClient.cancelRequests(context, true);
	}
}
