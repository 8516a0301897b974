/*
 * Wraps three profile calls: fetching the info, uploading a logo and deleting it. On success each
 * call first updates the in-memory profile in SessionManager.User, then saves it as JSON under the
 * USER_PROFILE preference, then forwards the response to the caller's listener. Errors go straight
 * to the caller's error listener and change no local state.
 */
package com.mibedor.cpgcamera.API.volley.profile;

import android.app.Activity;
import android.graphics.Bitmap;

import com.mibedor.cpgcamera.API.volley.VolleyClient;
import com.mibedor.cpgcamera.API.volley.profile.entities.GetProfileInfoResponse;
import com.mibedor.cpgcamera.API.volley.profile.entities.SendProfileResponse;
import com.mibedor.cpgcamera.API.volley.profile.requests.DeleteProfileImageRequest;
import com.mibedor.cpgcamera.API.volley.profile.requests.ProfileInfoRequest;
import com.mibedor.cpgcamera.API.volley.profile.requests.SendProfileImageRequest;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.utils.JsonUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Request;
import com.android.volley.Response;

public class ProfileManager {

    public static void loadProfileInfo(final Activity activity, final Response.Listener<GetProfileInfoResponse> listener, final ErrorListener errorListener) {
        // When the domain config says auth is unsupported, no request is made and the listener
        // gets null synchronously, so callers must handle a null response.
        if(SessionManager.User.CONFIG.isDomainSupportsAuth()) {
            ProfileInfoRequest request = new ProfileInfoRequest(activity, new Response.Listener<GetProfileInfoResponse>() {
                @Override
                public void onResponse(GetProfileInfoResponse response) {
                    // A null response skips the stored-profile update but is still forwarded.
                    if(response != null) {
                        SessionManager.User.setProfile(response.getProfile());
                        SessionManager.putStringPreference(activity, "USER_PROFILE", JsonUtils.toJson2(SessionManager.User.getProfile()));
                    }
                    listener.onResponse(response);
                }
            }, errorListener);
            // Added straight to the queue rather than through ProfileInfoRequest.execute().
            VolleyClient.getInstance(activity).getRequestQueue().add(request);
        } else {
            listener.onResponse(null);
        }
    }

    public static void uploadProfileImage(final Activity activity, Bitmap bitmap, final Response.Listener<SendProfileResponse> listener, ErrorListener errorListener) {
        Request<SendProfileResponse> request = new SendProfileImageRequest(bitmap, new Response.Listener<SendProfileResponse>() {
            @Override
            public void onResponse(SendProfileResponse response) {
                // The session profile takes the server's logo value, then the whole profile is
                // saved again so the stored copy matches memory.
                SessionManager.User.getProfile().setLogo(response.getLogo());
                SessionManager.putStringPreference(activity, "USER_PROFILE", JsonUtils.toJson2(SessionManager.User.getProfile()));
                listener.onResponse(response);
            }
        }, errorListener);
        // Caching is turned off for this upload and for the delete below, so Volley never serves a
        // stored response for them.
        request.setShouldCache(false);
        VolleyClient.getInstance(activity).getRequestQueue().add(request);
    }

    public static void deleteProfileImage(final Activity activity, final Response.Listener<SendProfileResponse> listener, ErrorListener errorListener) {
        Request<SendProfileResponse> request = new DeleteProfileImageRequest(new Response.Listener<SendProfileResponse>() {
            @Override
            public void onResponse(SendProfileResponse response) {
                // Clearing the logo locally matches the deletion on the server.
                SessionManager.User.getProfile().setLogo(null);
                SessionManager.putStringPreference(activity, "USER_PROFILE", JsonUtils.toJson2(SessionManager.User.getProfile()));
                listener.onResponse(response);
            }
        }, errorListener);
        request.setShouldCache(false);
        VolleyClient.getInstance(activity).getRequestQueue().add(request);
    }

}
