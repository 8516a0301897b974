/*
 * Builds a GET (Volley method 0) to the "get_emails" endpoint, sending the device identifier and
 * the app version. The caller supplies the success listener, and since the class has no execute
 * method the caller also queues the request.
 */
package com.mibedor.cpgcamera.API.volley;

import android.content.Context;

import com.mibedor.cpgcamera.API.CPGAPI;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response;

public class UsedEmailsRequest extends GsonVolleyRequest<UsedEmailsResponse> {

	static final String path = "get_emails";

	private Map<String, String> params;

	public UsedEmailsRequest(Context context, Response.Listener<UsedEmailsResponse> listener, ErrorListener errorListener) {
		super(0, CPGAPI.baseUrl + path, UsedEmailsResponse.class,
				null, null, listener, errorListener);

		// The device id is read once, at construction, and reused for every getParams call.
		final String device = CPGAPI.WebServices.GetUDID(context);
		params = new HashMap<String, String>() {
			{
				put("device", device);
				put("app_version", "7.0");
			}
		};
	}

	@Override
	public Map<String, String> getParams() {
		return params;
	}
}
