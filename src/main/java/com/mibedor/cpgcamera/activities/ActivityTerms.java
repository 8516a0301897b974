/*
 * Shows the bundled terms and conditions HTML asset in a WebView, with an accept control whose
 * listener closes the screen. The session is loaded on creation and saved on destroy.
 */
package com.mibedor.cpgcamera.activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.SessionManager;

public class ActivityTerms extends Activity {

    TextView acceptText;
    WebView termsWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        SessionManager.loadSession(this);
        acceptText = (TextView) findViewById(R.id.accept_terms_button);
        termsWebView = (WebView) findViewById(R.id.terms_web_view);

        acceptText.setOnClickListener(new TermsCloseListener(this));
        termsWebView.loadUrl("file:///android_asset/terms_and_conditions.html");

        // From API 11 the background gets alpha 1 out of 255, which is almost fully transparent.
        // Older versions get a transparent colour plus a drawable.
        if (Build.VERSION.SDK_INT >= 11) {
            termsWebView.setBackgroundColor(Color.argb(1, 0, 0, 0));
        } else {
            termsWebView.setBackgroundColor(0);
            termsWebView.setBackgroundResource(R.drawable.termstxt);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saved after super.onDestroy, so the session is persisted however the screen closes.
        SessionManager.saveSession(this);
    }
}
