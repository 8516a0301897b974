package com.mibedor.cpgcamera.managers;

import android.content.Context;

/**
 * Keeps the branch the user signed in to, with its PIN, in the session.
 */
public class WarehouseStore {

    public static void saveWarehouse(Context context, String id, String name, String pin) {
        SessionManager.User.WAREHOUSE_ID = id;
        SessionManager.User.WAREHOUSE_NAME = name;
        SessionManager.User.WAREHOUSE_PIN = pin;
        SessionManager.saveSession(context);
    }
}
