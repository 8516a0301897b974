/*
 * Downloads brand logos that are missing or out of date and keeps the device awake while they
 * load. startLoadingLogos collects brands from the six app modules of the login response and
 * removes duplicates by id. It skips brands whose stored bitmap is current and clears the stale
 * ones, then queues one image request per remaining brand. Every success or failure decrements a
 * shared counter and calls onProgress. onProgress updates a progress dialog, takes a partial wake
 * lock, and calls internalOnFinish when nothing is left. That releases the lock and calls
 * onFinish, an empty hook that callers override.
 */
package com.mibedor.cpgcamera.API.volley;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.PowerManager;
import android.widget.ImageView;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.managers.BitmapLoader;
import com.mibedor.cpgcamera.managers.SessionManager.User;
import com.mibedor.cpgcamera.modules.GenericAppModule;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.android.volley.Response.ErrorListener;
import com.android.volley.toolbox.ImageRequest;
import unnamed.LocalDataStore;
import com.android.volley.VolleyError;
import com.android.volley.Response;

public class LoadBrandsLogosRequests  {

    /**
     * Static, so one lock is shared by all instances. It is created lazily in onProgress and
     * released in internalOnFinish.
     */
    private static PowerManager.WakeLock _wakeLock;
    /**
     * Logos are decoded to fit within 300 by 300 pixels.
     */
    private static final int MAX_DESIRED_DIMENSIONS = 300;
    private Activity activity;
    CPGAPI.Brand[] brandsToLoad;
    Date startDate = null;
    /**
     * Stays -1 until startLoadingLogos sets it. It is then decremented once per finished image
     * request, whether the request succeeds or fails.
     */
    int remainingTasks = -1;
    int totalTasks = -1;
    public void startLoadingLogos(final Activity activity) {
        this.activity = activity;
        // we should preload BRANDS logos
        // gather brands list
        try {
            ArrayList<CPGAPI.Brand> brands = new ArrayList<>();
            GenericAppModule module = User.LOGIN_RESPONSE.getDtaAppModule();
            if (module != null) {
                brands.addAll(Arrays.asList(module.getModuleBrands()));
            }
            module = User.LOGIN_RESPONSE.getThsAppModule();
            if (module != null) {
                brands.addAll(Arrays.asList(module.getModuleBrands()));
            }
            module = User.LOGIN_RESPONSE.getMgrAppModule();
            if (module != null) {
                brands.addAll(Arrays.asList(module.getModuleBrands()));
            }
            module = User.LOGIN_RESPONSE.getNppAppModule();
            if (module != null) {
                brands.addAll(Arrays.asList(module.getModuleBrands()));
            }
            module = User.LOGIN_RESPONSE.getOppAppModule();
            if (module != null) {
                brands.addAll(Arrays.asList(module.getModuleBrands()));
            }
            module = User.LOGIN_RESPONSE.getStsAppModule();
            if (module != null) {
                brands.addAll(Arrays.asList(module.getModuleBrands()));
            }
            // remove duplicates
            final Map<Integer, CPGAPI.Brand> map = new HashMap<>();
            for (CPGAPI.Brand b : brands) {
                map.put(b.id, b);
            }
            brands.clear();
            brands.addAll(map.values());
            // only load missed
            new BitmapLoader(activity);
            for (Iterator<CPGAPI.Brand> it = brands.iterator(); it.hasNext();) {
                CPGAPI.Brand b = it.next();
                String name = String.valueOf(b.id);
                // The logo URL is passed along, so a brand whose logo address changed is not
                // current. Its old bitmap is cleared and the logo is downloaded again.
                if (BitmapLoader.isBitmapCurrent(name, activity, b.logo)) {
                    it.remove();
                }
                else {
                    BitmapLoader.clearBitmap(name, activity);
                }
            }
            brandsToLoad = brands.toArray(new CPGAPI.Brand[brands.size()]);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log("Failed to pre-load brands logos");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        startDate = new Date();
        // When nothing needs loading, onFinish still runs, synchronously, so callers always get
        // the callback.
        if (brandsToLoad == null || brandsToLoad.length == 0 ) {
            remainingTasks = 0;
            totalTasks = 0;
            internalOnFinish();
            return;
        }
        remainingTasks = totalTasks = brandsToLoad.length;
        for (final CPGAPI.Brand brand : brandsToLoad) {
            VolleyClient.getInstance(activity).addToRequestQueue(
                    new ImageRequest(brand.logo,
                            new Response.Listener<Bitmap>() {
                                @Override
                                public void onResponse(Bitmap b) {
                                    // The bitmap is stored under the brand id together with its
                                    // URL. isBitmapCurrent can then recognise this logo as up to
                                    // date on later runs.
                                    LocalDataStore.getInstance(activity).updateBrandIcon(Integer.valueOf(brand.id), b, brand.logo);
                                    --remainingTasks;
                                    LoadBrandsLogosRequests.this.onProgress(remainingTasks, totalTasks);
                                }
                            }, MAX_DESIRED_DIMENSIONS, MAX_DESIRED_DIMENSIONS, ImageView.ScaleType.CENTER, Bitmap.Config.ARGB_8888,
                            new ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // Failures count as done, so a logo that fails to load cannot
                                    // stop onFinish from running.
                                    --remainingTasks;
                                    LoadBrandsLogosRequests.this.onProgress(remainingTasks, totalTasks);
                                }
                            }
                    )
            );
        }
    }

    /**
     * Releases and clears the static lock before notifying, so a later run can acquire a new lock.
     */
    private void internalOnFinish() {
        if (null != _wakeLock && _wakeLock.isHeld()) {
            _wakeLock.release();
            _wakeLock = null;
        }
        onFinish();
    }

    public void onProgress(int remaining, int total) {
        // Example: total 5 and remaining 4 give done 1. The dialog then reads "Downloading brands
        // logos, 2 of 5...", naming the next logo.
        int done = total - remaining;
        if (done < 0) {
            done = 0;
        }
        // The dialog is not shown on the last completion (done == total) or if the activity is
        // finishing.
        if (done != 0 && total != 0 && done < total && activity != null && !activity.isFinishing()) {
            final String msg = String.format(
                    "Downloading brands logos, %s of %s...",
                    Integer.toString(done+1),
                    Integer.toString(total));
            CPGAPI.showProgressDialog(activity, msg, false, null);
        }
        // The lock is only taken while at least two logos are left. With total 1, the only
        // callback has done+1 = 2, which is not below 1, so no lock is acquired.
        if (null == _wakeLock && (done+1) < total) {
            PowerManager pwrmgr = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
            _wakeLock = pwrmgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, LoadBrandsLogosRequests.class.getSimpleName());
            _wakeLock.acquire();
        }
        // Finishing happens when remaining reaches 0 or below, which is after the last request
        // completes.
        if (1 > remaining) {
            internalOnFinish();
        }
    }

    public void onFinish() {
    }
}
