/*
 * Brand picker that lists locally stored brands of one brand type and returns the chosen brand's
 * id. onCreate takes the type from the active app module and loads that type's cursor from
 * LocalDataStore. It wraps the cursor in FilteredCursor when the caller passed existing ids, then
 * wires a filter query provider and a search-field watcher to the cursor adapter. selectBrand
 * finishes with RESULT_OK and a BRAND_ID extra, while back and the toolbar's up button finish with
 * RESULT_CANCELED. The session is saved before each of these finishes.
 */
package com.mibedor.cpgcamera.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.BitmapLoader;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.modules.GenericAppModule;
import com.mibedor.cpgcamera.modules.OpsAppModule;

import java.util.List;

import unnamed.BaseActivity;
import unnamed.LocalDataStore;

public class ActivitySearchBrand extends BaseActivity {
    BitmapLoader brandHelper;
    LocalDataStore brandRepository;
    List<Integer> existingIds;
    /**
     * Key under which the caller passes an Integer ArrayList; when it is absent, existingIds is
     * null and the unwrapped cursor is shown.
     */
    public static String EXISTING_IDS_EXTRA = "exist_ids";

    @Override
    protected void onCreate( final Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_search_brands);

        existingIds = getIntent().getIntegerArrayListExtra(EXISTING_IDS_EXTRA);

        brandRepository = LocalDataStore.getInstance( this );
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
        myToolbar.setTitle(this.getString(R.string.manage_additional_brands));

        brandHelper = new BitmapLoader( this );

        EditText brandSearch = (EditText)findViewById(R.id.search_inputSearch);
        brandSearch.setHint(getString(R.string.search_brands));

        // GET ACTIVE MODULE
        GenericAppModule module = SessionManager.User.LOGIN_RESPONSE.getActiveAppModule();
        // Stays 0 when the module named THS is missing or has no brand types.
        int brandType = 0;

        // For the ops module the type is the first brand type of the module named THS; any other
        // module uses its selected brand type. Both ids are strings parsed as integers.
        if (module instanceof OpsAppModule) {
            GenericAppModule opsModule = SessionManager.User.LOGIN_RESPONSE.getAppModuleByName("THS");
            if (opsModule != null && opsModule.getBrandTypes() != null && opsModule.getBrandTypes().length > 0) {
                brandType = Integer.parseInt(opsModule.getBrandTypes()[0].getId());
            }
        } else  {
            brandType = Integer.parseInt(module.getSelectedBrandType().getId());
        }

        Cursor cursorLocal = brandRepository.getBrandsByType(brandType);

        Cursor cursor;
        if (existingIds != null) {
            cursor = new FilteredCursor(this, cursorLocal, existingIds);
        } else {
            cursor = cursorLocal;
        }

        BrandCursorAdapter brandAdapter = new BrandCursorAdapter(this, this.getApplicationContext(), R.layout.adapter_brand_search_row, cursor, 0);
        // The provider receives the same brand type, so results from typed queries stay within
        // that type.
        brandAdapter.setFilterQueryProvider(new BrandFilterQueryProvider(this, brandType));
        brandSearch.addTextChangedListener(new BrandSearchWatcher(this, brandAdapter));

        ListView brandList = (ListView) this.findViewById(R.id.brand_list);
        brandList.setAdapter(brandAdapter);
        brandList.setOnItemClickListener(new BrandItemClickListener(this, brandAdapter));

    }

    @Override
    public void onBackPressed() {
        SessionManager.saveSession(this);
        // Back finishes with RESULT_CANCELED and an empty Intent, so the caller can tell no brand
        // was picked.
        setResult(Activity.RESULT_CANCELED, new Intent());
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow behaves exactly like back.
            case android.R.id.home:
                SessionManager.saveSession(this);
                setResult(Activity.RESULT_CANCELED, new Intent());
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    void selectBrand(Cursor cursor) {
        // A null cursor is ignored and the screen stays open.
        if ( cursor != null ) {
            // The row's _id column is read as a string, parsed, and used to fetch the full brand;
            // the id returned to the caller is that brand's id.
            CPGAPI.Brand brand = brandRepository.getBrand(
                    Integer.parseInt( cursor.getString(cursor.getColumnIndex("_id"))));
            SessionManager.saveSession(this);
            Intent data = new Intent();
            data.putExtra("BRAND_ID", brand.id);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
