/*
 * Refreshes brand logos for the brand list in the background. On the UI thread, onPreExecute
 * gathers the brands of every category in the fragment's app module. It cancels the task when
 * there is no network or when no logo is missing from the cache; otherwise it turns on
 * BitmapLoader caching and replaces the shared CPGAPI progress dialog. loadImages then downloads
 * each missing logo off the UI thread and publishes one progress step per download, which
 * updateProgress uses to refresh the grid and the dialog text. finishLoading turns caching off and
 * dismisses the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.CPGAPI.Brand;
import com.mibedor.cpgcamera.managers.BitmapLoader;
import com.mibedor.cpgcamera.modules.GenericAppModule;
import com.mibedor.cpgcamera.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * Downloads the logos of all brands that are not cached yet, showing progress in a dialog.
 */
public class BrandImageLoadTask extends AsyncTask<BrandListFragment, Integer, Void> {
    /**
     * Set in onPreExecute and used as the context for cache checks and downloads.
     */
    Activity activity;
    /**
     * Filled once in onPreExecute and read by loadImages; it may hold nulls, which both loops
     * skip.
     */
    ArrayList<Brand> brands = new ArrayList<Brand>();
    boolean hasNetwork = false;
    /**
     * Counts downloads started so far; it is incremented only for brands whose logo was missing.
     */
    int processedCount = 0;
    final BrandListFragment fragment;
    public BrandImageLoadTask(BrandListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs on the UI thread and ignores the published ids; it shows processedCount against the
     * size of the whole gathered list, cached brands included.
     */
    protected void updateProgress(Integer... progress) {
        this.fragment.brandAdapter.notifyDataSetChanged();
        CPGAPI.progressDialog.setMessage("Updating brands " + String.valueOf(processedCount) + " of " + String.valueOf(brands.size()));
    }

    protected void onPreExecute() {
        new Date();
        activity = fragment.getActivity();
        hasNetwork = NetworkUtils.isConnected(activity.getApplicationContext());
        if (!hasNetwork) {
            // Cancelling here means doInBackground does not run and onPostExecute is not called,
            // so no dialog is shown.
            cancel(true);
            return;
        }
        GenericAppModule module = fragment.getAppModule();
        if (module.getCategories() == null) {
            return;
        }
        int i = module.getCategories().length;
        BrandCache strings = new BrandCache();
        // Brands are gathered from every category, but the user-defined flag comes from the
        // selected category; with no category listed for the fragment the flag is false.
        boolean userDefined = !fragment.categories.isEmpty() && fragment.categories.get(fragment.selectedCategoryIndex).category.isUserDefined();
        int i2 = 0;
        while (i2 < i) {
            Brand[] brandArr = module.getModuleBrandsByIndexCategory(module.getCategories()[i2].getBrands(), userDefined, activity, strings);
            if (brandArr != null) {
                this.brands.addAll(Arrays.asList(brandArr));
            }
            i2++;
        }
        // true as soon as one logo is missing from the cache
        boolean needsUpdate = false;
        if (brands != null) {
            // Scans from the end and stops at the first brand whose putInCache call returns false.
            for (int i3 = this.brands.size() - 1; i3 >= 0; i3--) {
                Brand brand = this.brands.get(i3);
                if(brand != null && !BitmapLoader.putInCache(String.valueOf(brand.id), activity, brand.logo)) {
                    needsUpdate = true;
                    break;
                }
            }
        }
        if (!needsUpdate) {
            cancel(true);
            return;
        }
        BitmapLoader.cacheEnabled = true;
        CPGAPI.dismissProgressDialog();
        CPGAPI.progressDialog = ProgressDialog.show(activity,  null, "Updating brands, please wait...");
    }

    protected void finishLoading(Void result) {
        BitmapLoader.cacheEnabled = false;
        if (CPGAPI.progressDialog != null) {
            CPGAPI.progressDialog.dismiss();
        }
    }

    protected Void loadImages(BrandListFragment... brandListFragmentArr) {
        for (int i = 0; i < this.brands.size(); i++) {
            Brand b = this.brands.get(i);
            if(b != null) {
                String name = String.valueOf(b.id);
                if (!BitmapLoader.putInCache(name, activity, b.logo)) {
                    this.fragment.imageCache.downloadBitmap(b.logo, name, activity, BrandListFragment.imageLoader);
                    publishProgress(new Integer[]{Integer.valueOf(b.id)});
                    this.processedCount++;
                }
            }
        }
        return null;
    }


    @Override
    protected Void doInBackground(BrandListFragment... o) {
        return loadImages(o);
    }

    @Override
    protected void onProgressUpdate(Integer... o) {
        updateProgress(o);
    }

    @Override
    protected void onPostExecute(Void o) {
        finishLoading(o);
    }
}
