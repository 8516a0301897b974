package com.mixpanel.android.mpmetrics;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the Mixpanel Android SDK (com.mixpanel.android:mixpanel-android). The served SDK needs a
 * project token, which the app does not ship. Events are queued with the registered super properties
 * and the identified user, and flush() writes the queue to the device log instead of sending it.
 */
public class MixpanelAPI {

    private static final String TAG = "Mixpanel";
    private static MixpanelAPI instance;

    private final JSONObject superProperties = new JSONObject();
    private final List<JSONObject> queue = new ArrayList<>();
    private String distinctId;

    private MixpanelAPI() {
    }

    /**
     * The context and token are ignored and every call returns one shared instance, unlike
     * Mixpanel, which keeps an instance for each token.
     */
    public static synchronized MixpanelAPI getInstance(Context context, String token) {
        if (instance == null) {
            instance = new MixpanelAPI();
        }
        return instance;
    }

    public synchronized void track(String eventName, JSONObject properties) {
        JSONObject event = new JSONObject();
        try {
            JSONObject props = new JSONObject();
            copy(superProperties, props);
            if (properties != null) {
                copy(properties, props);
            }
            // Before identify() no distinct_id is added, whereas Mixpanel always sends one and
            // uses an anonymous id by default.
            if (distinctId != null) {
                props.put("distinct_id", distinctId);
            }
            event.put("event", eventName);
            event.put("properties", props);
        } catch (JSONException e) {
            Log.w(TAG, "event not queued", e);
            return;
        }
        queue.add(event);
    }

    public synchronized void registerSuperProperties(JSONObject superProperties) {
        try {
            copy(superProperties, this.superProperties);
        } catch (JSONException e) {
            Log.w(TAG, "super properties not registered", e);
        }
    }

    public synchronized void identify(String distinctId) {
        this.distinctId = distinctId;
    }

    public synchronized void flush() {
        for (JSONObject event : queue) {
            Log.i(TAG, event.toString());
        }
        queue.clear();
    }

    private static void copy(JSONObject from, JSONObject to) throws JSONException {
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            to.put(key, from.get(key));
        }
    }
}
