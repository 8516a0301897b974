/*
 * Static wrappers around the Mixpanel instance held by the application singleton. The event
 * methods build a JSONObject of properties, using Category and Label keys for most events, and
 * pass it to track. trackProperty registers a super property, identifyUser sets the user id, and
 * flushEvents sends queued events.
 */
package unnamed;

import com.mibedor.cpgcamera.application.CpgApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class EventTracker {

    public static void trackEvent(String eventCategory, String eventName, String eventLabel) {
        JSONObject props = new JSONObject();
        // A JSONException is only printed, and the event is still tracked with whatever properties
        // were added before it.
        try {
            props.put("Category", eventCategory);
            props.put("Label", eventLabel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CpgApplication.getInstance().getMixpanel().track(eventName, props);
    }


    public static void trackTimedEvent(String eventCategory, String eventName, long timeInMilliSeconds, String eventLabel) {
        JSONObject props = new JSONObject();
        try {
            props.put("Category", eventCategory);
            props.put("Label", eventLabel);

            // Converts milliseconds to seconds, so 2500 becomes 2.5 under $duration.
            double timeDelta = ((double) timeInMilliSeconds / 1000);

            props.put("$duration", timeDelta);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CpgApplication.getInstance().getMixpanel().track(eventName, props);
    }

    public static void trackProperty(String key, String value) {

        JSONObject props = new JSONObject();
        try {
            props.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Mixpanel attaches registered super properties to every event tracked afterwards, so one
        // call tags all later events.
        CpgApplication.getInstance().getMixpanel().registerSuperProperties(props);
    }

    public static void identifyUser(String userId) {
        CpgApplication.getInstance().getMixpanel().identify(userId);
    }


    public static void trackScreenOpened(String screenName) {
        JSONObject props = new JSONObject();
        try {
            props.put("Label", screenName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Every screen shares the fixed event name Screen Opened and is told apart only by Label.
        CpgApplication.getInstance().getMixpanel().track("Screen Opened", props);
    }

    public static void trackEventWithProperty(String eventCategory, String eventName, String propName, String propValue) {
        JSONObject props = new JSONObject();
        try {
            props.put("Category", eventCategory);
            props.put(propName, propValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CpgApplication.getInstance().getMixpanel().track(eventName, props);
    }

    public static void flushEvents() {
        CpgApplication.getInstance().getMixpanel().flush();
    }

}
