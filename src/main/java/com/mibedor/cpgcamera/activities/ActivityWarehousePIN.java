/*
 * Asks for a warehouse PIN, with the continue button's listener holding the input field. Any
 * options item sends the user to screen 13.
 */
package com.mibedor.cpgcamera.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.ScreenNavigator;

import unnamed.BaseActivity;

public class ActivityWarehousePIN extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehouse_pin);

        Button button = (Button) findViewById(R.id.continue_button);
        EditText input = (EditText) findViewById(R.id.pin_edit_text);

        // The listener gets the EditText itself, not its text, so it reads the PIN at click time.
        button.setOnClickListener(new WarehousePinClickListener(this, input));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every options item, including the up button, leaves through the screen navigator.
        ScreenNavigator.navigateToScreen(this, 13);
        return true;
    }
}
