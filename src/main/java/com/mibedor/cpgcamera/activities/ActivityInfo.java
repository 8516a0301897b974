/*
 * Information screen that shows the identifier text, renders the bundled info.html asset in a
 * WebView, and hands logo taps to FinishClickListener. The session is loaded in onCreate before
 * the identifiers are built and saved again in onDestroy.
 */
package com.mibedor.cpgcamera.activities;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.SessionManager;

import unnamed.BaseActivity;

public class ActivityInfo extends BaseActivity {

    ImageView logoView;
    WebView webView;
    TextView infoText;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_info_screen);
        // Loaded before getIdentifiersText so that call can read the session state.
        SessionManager.loadSession(this);
        logoView = findViewById(R.id.info_cpgLogo);
        webView = findViewById(R.id.info_htmlLicense);
        infoText = findViewById(R.id.info_textIdentifiers);

        infoText.setText(CPGAPI.getIdentifiersText(this, true));

        logoView.setOnClickListener(new FinishClickListener(this));

        webView.loadUrl("file:///android_asset/info.html");

        // Below API 11 the WebView gets a transparent color plus a drawable background; from API
        // 11 on it gets only a near-transparent color with alpha 1 of 255.
        if (Build.VERSION.SDK_INT < 11) {
            webView.setBackgroundColor(0x00000000);
            webView.setBackgroundResource(R.drawable.shape_white_info);
        } else {
            webView.setBackgroundColor(Color.argb(1, 0, 0, 0));
        }

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        SessionManager.saveSession(this);
    }

}
