/*
 * Login form fragment built on BaseAccountFragment. bindViews wires the email and password fields,
 * the forgot-password link and the back button, prefilling the email from SessionManager.
 * saveFields copies the trimmed email back into SessionManager and persists it. validate checks
 * the stored email rather than the field text. submit defers first to the base class, and only if
 * that returns true does a host activity implementing AuthCallbacks receive login(email,
 * password). Focus loss on the password field runs validateField through
 * LoginPasswordFocusListener.
 */
package com.mibedor.cpgcamera.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.SessionManager;

import unnamed.AuthCallbacks;

public class LoginFragment extends BaseAccountFragment {

    private TextView forgotPasswordView;
    private EditText emailField2;
    private EditText passwordField;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the fragment_account layout, which RegisterFragment also inflates and relabels.
        View view = inflater.inflate(R.layout.fragment_account, container, false);

        // Field references stay null until bindViews runs, so every later method depends on this
        // call.
        bindViews(view);

        return view;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);

        emailField2 = (EditText) view.findViewById(R.id.email_field2);
        passwordField = (EditText) view.findViewById(R.id.password_field);
        // The input type plus the transformation method together mask the typed characters.
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordField.setOnFocusChangeListener(new LoginPasswordFocusListener(this));

        forgotPasswordView = (TextView) view.findViewById(R.id.forgot_password);
        forgotPasswordView.setText(Html.fromHtml(getString(R.string.forgot_password)));
        forgotPasswordView.setOnClickListener(new ForgotPasswordClickListener(this));

        emailField2.setText(SessionManager.User.EMAIL);
        // An empty stored email enables the field for input. A stored one moves focus to the
        // password and validates the email at once.
        if (TextUtils.isEmpty(emailField2.getText())) {
            emailField2.setEnabled(true);
        } else {
            passwordField.requestFocus();
            validateEmailField(emailField2, true);
        }

        ImageButton backButton = (ImageButton) view.findViewById(R.id.account_back);
        backButton.setOnClickListener(new BackButtonListener(this));
    }

    @Override
    protected void saveFields() {
        super.saveFields();

        // Trimmed before storing; validate later checks this stored value, not the live field.
        SessionManager.User.EMAIL = emailField2.getText().toString().trim();

        SessionManager.saveUserPreferences(getActivity());
    }

    @Override
    protected boolean submit() {
        if (super.submit()) {
            Activity activity = getActivity();
            // Null, type and finishing checks keep a detached or closing fragment from sending a
            // login. Empty text becomes null, so a blank email gives login(null, password). The
            // email is trimmed; the password is sent as typed.
            if (activity != null && (activity instanceof AuthCallbacks) && !activity.isFinishing()) {
                ((AuthCallbacks) activity).login(
                        TextUtils.isEmpty(emailField2.getText()) ? null : emailField2.getText().toString().trim(),
                        !TextUtils.isEmpty(passwordField.getText()) ? passwordField.getText().toString() : null
                );
            }
        }

        // Returns true whether or not a login was started.
        return true;
    }

    @Override
    protected boolean validate() {
        // Reads the email last stored in SessionManager, so it reflects the last saveFields rather
        // than the current field text.
        boolean isEmailValid = isEmailValid(SessionManager.User.EMAIL);

        if (!isEmailValid) {
            validateEmailField(emailField2, true);
        }

        boolean isEmailEntered = !TextUtils.isEmpty(emailField2.getText());
        boolean isPasswordEntered = !TextUtils.isEmpty(passwordField.getText());

        // Only shows or clears the field's error marker; the decision below uses
        // isPasswordEntered.
        validateField(passwordField, true);

        // Both filled with a valid stored email returns true. Both filled with an invalid email
        // shows the retry error. Either empty shows the submit error. All but the first return
        // false.
        if (isEmailEntered && isPasswordEntered) {
            if (!isEmailValid) {
                showRetryError();
            } else {
                return true;
            }
        } else {
            showSubmitError();
        }

        return false;
    }

    /**
     * Returns false for a null view, or sets a red error and returns false for text that
     * isFirstNameFilled rejects. Otherwise it returns true, clearing any error only when clear is
     * true. The message names the password field whichever view is passed.
     */
    protected boolean validateField(TextView view, boolean clear) {
        if (view == null) {
            return false;
        }
        if (!isFirstNameFilled(view.getText())) {
            view.setError(Html.fromHtml("<font color='red'>Field \"Password\" can not be empty</font>"));
            return false;
        }
        if (clear) {
            view.setError(null);
        }
        return true;
    }
}
