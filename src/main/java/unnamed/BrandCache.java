/*
 * Memoizes the brand list per instance: the first call reads every brand from LocalDataStore, and
 * later calls return that same array and ignore context.
 */
package unnamed;

import android.content.Context;

import com.mibedor.cpgcamera.API.CPGAPI.Brand;

public class BrandCache {

    private Brand[] cachedBrands;

    public Brand[] getBrands(Context context) {
        if (cachedBrands == null) {
            cachedBrands = LocalDataStore.getInstance(context).getAllBrands();
        }
        return cachedBrands;
    }

}
