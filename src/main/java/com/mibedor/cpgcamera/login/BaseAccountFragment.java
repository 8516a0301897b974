/*
 * Base for the account form fragments. It binds an email field with validating editor and focus
 * listeners plus a sign-out button, and it calls saveFields on every pause so that subclasses
 * persist their input. Each per-field check returns false for a null view, shows a red inline
 * error on failure and can clear that error on success. submit runs validate, which returns false
 * here, so a subclass must override validate to ever pass; after a pass, submit flushes cookies
 * through CookiesSessionManager.
 */
package com.mibedor.cpgcamera.login;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.cookies.CookiesSessionManager;

public class BaseAccountFragment extends Fragment {
    protected EditText emailField;

    /**
     * Subclasses call this after inflating. The layout must contain the email and signOut views,
     * or the listener setup throws on a null view.
     */
    protected void bindViews(View contentView) {
        emailField = (EditText) contentView.findViewById(R.id.email);
        emailField.setOnEditorActionListener(new BaseEmailEditorListener(this));
        emailField.setOnFocusChangeListener(new BaseEmailFocusListener(this));

        contentView.findViewById(R.id.signOut).setOnClickListener(new BaseSignOutClickListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("BaseFragment", this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on pause keeps input when the user leaves the screen, not only when they submit.
        saveFields();
    }

    /**
     * Empty hook; subclasses override it to persist their fields.
     */
    protected void saveFields() {
    }

    protected boolean validateEmailField(TextView view, boolean removeErrorOnSuccess) {
        if (view == null) {
            return false;
        } else if (!isEmailValid(view.getText())) {
            // The HTML font tag renders the error popup text in red.
            view.setError(Html.fromHtml("<font color='red'>Please input valid email</font>"));
            return false;
        }

        // With removeErrorOnSuccess false, an earlier error stays visible even after the text
        // becomes valid.
        if (removeErrorOnSuccess) {
            view.setError(null);
        }
        return true;
    }

    protected boolean validateFirstNameField(TextView view, boolean removeErrorOnSuccess) {
        if (view == null) {
            return false;
        } else if (!isFirstNameFilled(view.getText())) {
            view.setError(Html.fromHtml("<font color='red'>Field \"First Name\" can not be empty</font>"));
            return false;
        }

        if (removeErrorOnSuccess) {
            view.setError(null);
        }
        return true;
    }

    protected boolean validateLastNameField(TextView view, boolean removeErrorOnSuccess) {
        if (view == null) {
            return false;
        } else if (!isLastNameFilled(view.getText())) {
            view.setError(Html.fromHtml("<font color='red'>Field \"Last Name\" can not be empty</font>"));
            return false;
        }

        if (removeErrorOnSuccess) {
            view.setError(null);
        }
        return true;
    }

    protected boolean validate() {
        return false;
    }

    protected boolean isEmailValid(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    protected boolean isFirstNameFilled(CharSequence firstName) {
        // Any non-empty text passes, including text of only spaces: " " has length 1.
        return (firstName != null) && (firstName.length() > 0);
    }

    protected boolean isLastNameFilled(CharSequence lastName) {
        return (lastName != null) && (lastName.length() > 0);
    }

    protected void showSubmitError() {
        CPGAPI.showMessageDialog(getResources().getString(R.string.error_account_information), getActivity());
    }

    protected void showRetryError() {
        CPGAPI.showMessageDialog(getResources().getString(R.string.error_account_information_valid), getActivity());
    }

    protected boolean submit() {
        if (!validate()) {
            return false;
        }
        // Cookies are flushed only once validation has passed.
        CookiesSessionManager.FlushCookies(getActivity());
        return true;
    }
}
