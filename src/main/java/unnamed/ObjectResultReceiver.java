/*
 * Passes results back through an Android ResultReceiver: the static send methods pack nothing, one
 * Parcelable or a list under one key with a result code, and onReceiveResult unpacks by that code
 * and calls the matching onCallback. Single objects reach the object callback, empty results the
 * plain callback, and lists go to an overridable method that ignores them.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.ResultReceiver;

import java.util.ArrayList;
import java.util.List;

public class ObjectResultReceiver<T extends Parcelable> extends ResultReceiver {
    private final static int NO_OBJECT_CODE = 24;
    private final static int OBJECT_REQUEST_CODE = 25;
    private final static int LIST_REQUEST_CODE = 26;

    private final static String VALUE_KEY = "VALUE_KEY";
    private ObjectResultCallback<T> mObjectCallback;
    private ResultCallback mCallback;

    public ObjectResultReceiver () {
        // A Handler made here binds to the creating thread's Looper, so the receiver must be
        // created on such a thread, and callbacks run there.
        super(new Handler());
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // Codes other than these three are ignored.
        switch (resultCode) {
            case ObjectResultReceiver.OBJECT_REQUEST_CODE:
                T obj = resultData.getParcelable(VALUE_KEY);
                onCallback(obj);
                break;

            case ObjectResultReceiver.LIST_REQUEST_CODE:
                List<T> list = resultData.getParcelableArrayList(VALUE_KEY);
                onCallback(list);
                break;

            case ObjectResultReceiver.NO_OBJECT_CODE:
                onCallback();
                break;
        }
    }

    public static void send (ResultReceiver receiver) {
        receiver.send(NO_OBJECT_CODE, null);
    }

    public static <T extends Parcelable> void send (ResultReceiver receiver, T obj) {
        Bundle result = new Bundle();
        result.putParcelable(VALUE_KEY, obj);
        receiver.send(OBJECT_REQUEST_CODE, result);
    }

    public static <T extends Parcelable> void sendList (ResultReceiver receiver, List<T> objects) {
        Bundle result = new Bundle();
        // Bundles store only ArrayLists, so any other list is copied first.
        ArrayList<T> arrayList = (objects instanceof ArrayList) ? (ArrayList<T>) objects : new ArrayList<>(objects);
        result.putParcelableArrayList(VALUE_KEY, arrayList);
        receiver.send(LIST_REQUEST_CODE, result);
    }

    public void onCallback () {
        if (mCallback != null) mCallback.onResult();
    }

    public void onCallback (T obj) {
        if (mObjectCallback != null) mObjectCallback.onResult(obj);
    }

    public void onCallback (List<T> list) {
        // list results are ignored by default
    }

    /**
     * Each setter replaces the earlier callback and returns this for chaining.
     */
    public ObjectResultReceiver<T> setObjectCallback(ObjectResultCallback<T> callback) {
        mObjectCallback = callback;
        return this;
    }

    public ObjectResultReceiver setCallback(ResultCallback callback) {
        mCallback = callback;
        return this;
    }
}
