/*
 * Shows an account form with email, first name and last name, fills it from the static
 * SessionManager.User fields, and writes the trimmed values back to those fields and to stored
 * preferences whenever the base class calls saveFields on pause. Each name field gets an editor
 * listener and a focus listener that run the base class's per-field checks, and an extra button
 * opens the SSO login activity. validate reads the values stored in SessionManager.User, not the
 * live fields, so it sees current input only after saveFields has run, as the sign-out listener
 * does.
 */
package com.mibedor.cpgcamera.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.SessionManager;

import unnamed.AuthCallbacks;

public class AccountDetailsFragment extends BaseAccountFragment {
    private EditText firstNameField;
    private EditText lastNameField;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View accountDetailsView = inflater.inflate(R.layout.fragment_account_details, container, false);
        bindViews(accountDetailsView);

        return accountDetailsView;
    }

    @Override
    protected void bindViews(View contentView) {
        super.bindViews(contentView);

        firstNameField = (EditText) contentView.findViewById(R.id.first_name);
        lastNameField = (EditText) contentView.findViewById(R.id.last_name);

        // The form always starts from the last values held in SessionManager.User, so input saved
        // on an earlier pause reappears when the views are bound again.
        emailField.setText(SessionManager.User.EMAIL);
        firstNameField.setText(SessionManager.User.FIRST_NAME);
        lastNameField.setText(SessionManager.User.LAST_NAME);

        firstNameField.setOnEditorActionListener(new AccountFirstNameEditorListener(this));
        firstNameField.setOnFocusChangeListener(new AccountFirstNameFocusListener(this));
        lastNameField.setOnEditorActionListener(new AccountLastNameEditorListener(this));
        lastNameField.setOnFocusChangeListener(new AccountLastNameFocusListener(this));

        contentView.findViewById(R.id.ssoLogon).setOnClickListener(new AccountSsoClickListener(this));
    }

    @Override
    protected void saveFields() {
        super.saveFields();
        String emailValue = emailField.getText().toString().trim();
        String firstName = firstNameField.getText().toString().trim();
        String lastNameValue = lastNameField.getText().toString().trim();

        SessionManager.User.EMAIL = emailValue;
        SessionManager.User.FIRST_NAME = firstName;
        SessionManager.User.LAST_NAME = lastNameValue;

        SessionManager.saveUserPreferences(getActivity());
    }

    @Override
    protected boolean validate() {
        // firstNameFilled is true only when both stored names are non-empty; when either is empty,
        // only the first-name field is re-checked, against its live text.
        boolean firstNameFilled = isFirstNameFilled(SessionManager.User.FIRST_NAME) && isLastNameFilled(SessionManager.User.LAST_NAME);
        boolean emailValid = isEmailValid(SessionManager.User.EMAIL);
        if (!emailValid) {
            validateEmailField(emailField, true);
        }
        if (!firstNameFilled) {
            validateFirstNameField(firstNameField, true);
        }

        // The cases run as follows. With both names stored and the field non-empty but invalid, as
        // with "abc", the retry error is shown. With a name missing or the email field empty, the
        // submit error is shown.
        boolean emailFilled = !TextUtils.isEmpty(emailField.getText());
        if (firstNameFilled && emailFilled) {
            if (emailValid) {
                return true;
            }
            showRetryError();
            return false;
        }
        showSubmitError();
        return false;
    }

    @Override
    protected boolean submit() {
        // The method returns true even when validation fails; only the callback depends on the
        // check.
        if (super.submit()) {
            Activity hostingActivity = getActivity();
            // Empty fields reach onAccountDetailsSaved as null, and others arrive trimmed. The
            // callback is skipped when the fragment is detached, the host does not implement
            // AuthCallbacks, or the host is finishing.
            if (hostingActivity != null && (hostingActivity instanceof AuthCallbacks) && !hostingActivity.isFinishing()) {
                ((AuthCallbacks) hostingActivity).onAccountDetailsSaved(TextUtils.isEmpty(emailField.getText()) ? null : emailField.getText().toString().trim(),
                        TextUtils.isEmpty(firstNameField.getText()) ? null : firstNameField.getText().toString().trim(),
                        TextUtils.isEmpty(lastNameField.getText()) ? null : lastNameField.getText().toString().trim());
            }
        }
        return true;
    }
}
