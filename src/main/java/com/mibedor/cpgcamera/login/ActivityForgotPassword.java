/*
 * Asks the server to send a password reset e-mail. onCreate fills the field with the session's
 * e-mail and hands this activity to each listener it attaches. validateEmailField,
 * showMessageDialog and sendPasswordReset are package-visible so those listeners can reach them.
 * sendPasswordReset shows a progress dialog and queues a ForgotPasswordRequest, whose reply
 * listener is also given the address.
 */
package com.mibedor.cpgcamera.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.TextView;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.ForgotPasswordRequest;
import com.mibedor.cpgcamera.API.volley.VolleyClient;
import com.mibedor.cpgcamera.managers.SessionManager;

import unnamed.BaseActivity;

/**
 * Password reset: the e-mail gets a reset link (auth/lost_pass). The two option buttons open the
 * info (screen 1) and terms (screen 2) screens.
 */
public class ActivityForgotPassword extends BaseActivity {

    EditText emailField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        emailField = (EditText) findViewById(R.id.forgot_password_email);
        // A null session e-mail leaves the field empty, because TextView treats null text as
        // empty.
        emailField.setText(SessionManager.User.EMAIL);
        emailField.setOnEditorActionListener(new ForgotPasswordEditorListener(this));
        emailField.setOnFocusChangeListener(new ForgotPasswordFocusListener(this));

        findViewById(R.id.forgot_password_submit).setOnClickListener(new ForgotPasswordSubmitListener(this));
        findViewById(R.id.forgot_password_info).setOnClickListener(new ForgotPasswordFirstOptionListener(this));
        findViewById(R.id.forgot_password_terms).setOnClickListener(new ForgotPasswordSecondOptionListener(this));
    }

    /**
     * As on the account forms: an invalid e-mail gets a red error marker.
     */
    boolean validateEmailField(TextView view, boolean removeErrorOnSuccess) {
        // A missing view counts as invalid and gets no marker.
        if (view == null) {
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(view.getText()).matches()) {
            view.setError(Html.fromHtml("<font color='red'>Please input valid email</font>"));
            return false;
        }

        // With false, a marker left by an earlier failed check stays on a field that now matches.
        if (removeErrorOnSuccess) {
            view.setError(null);
        }
        return true;
    }

    /**
     * The message with an OK button; onOk may be null.
     */
    void showMessageDialog(String message, DialogInterface.OnClickListener onOk) {
        // A null onOk still gives an OK button, which then only dismisses the dialog.
        CPGAPI.createAlertDialogBuilder(message, this)
                .setPositiveButton(getString(R.string.button_ok), onOk)
                .create().show();
    }

    void sendPasswordReset(String email) {
        CPGAPI.showProgressDialog(this, "Sending e-mail, please wait...", false, null);
        // The request is queued, so this returns at once; the address goes to both the request and
        // its reply listener.
        VolleyClient.getInstance(this).addToRequestQueue(new ForgotPasswordRequest(email,
                new ForgotPasswordResponseListener(this, email), new ForgotPasswordErrorListener(this)));
    }
}
