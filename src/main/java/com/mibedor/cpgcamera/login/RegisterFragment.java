/*
 * Registration form on the same layout as LoginFragment. bindViews hides the forgot-password link
 * and repurposes the email field as the password and the password field as its confirmation, both
 * masked. validate requires both to be non-empty. submit, once the base class's submit returns
 * true, passes the pair to the host activity's AuthCallbacks.register. Focus loss on either field
 * runs validateField, and the back button pops the back stack.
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

import unnamed.AuthCallbacks;

public class RegisterFragment extends BaseAccountFragment {

    private EditText passwordField;
    private EditText confirmPasswordField;

    /**
     * Attaches an empty argument bundle to the new fragment.
     */
    public static RegisterFragment newInstance() {
        Bundle args = new Bundle();

        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);

        bindViews(view);

        return view;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);

        // The link is part of the shared layout but takes no part in registration.
        view.findViewById(R.id.forgot_password).setVisibility(View.GONE);

        // Reuses the email_field2 view for the password, so its hint, enabled state and input type
        // are all reset here.
        passwordField = (EditText) view.findViewById(R.id.email_field2);
        passwordField.setHint("Password");
        passwordField.setEnabled(true);
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());

        confirmPasswordField = (EditText) view.findViewById(R.id.password_field);
        confirmPasswordField.setHint("Confirm password");
        confirmPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPasswordField.setTransformationMethod(PasswordTransformationMethod.getInstance());

        passwordField.setOnFocusChangeListener(new RegisterPasswordFocusListener(this));
        confirmPasswordField.setOnFocusChangeListener(new ConfirmPasswordFocusListener(this));

        ImageButton backButton = (ImageButton) view.findViewById(R.id.account_back);
        backButton.setOnClickListener(new BackStackPopListener(this));
    }

    @Override
    protected boolean submit() {
        if (super.submit()) {
            Activity activity = getActivity();
            // Null, type and finishing checks keep a detached or closing fragment from
            // registering. An empty password sends null for both values. Otherwise the confirm
            // text is sent untrimmed as typed, e.g. ("abc", "").
            if (activity != null && (activity instanceof AuthCallbacks) && !activity.isFinishing()) {
                ((AuthCallbacks) activity).register(
                        TextUtils.isEmpty(passwordField.getText()) ? null : passwordField.getText().toString(),
                        !TextUtils.isEmpty(passwordField.getText()) ? confirmPasswordField.getText().toString() : null
                );
            }
        }

        // Returns true whether or not register was called.
        return true;
    }

    @Override
    protected boolean validate() {
        // Each field's error marker is updated whatever the outcome; only the two emptiness flags
        // decide the result.
        boolean isPasswordEntered = !TextUtils.isEmpty(passwordField.getText());
        validateField(passwordField, true);

        boolean isConfirmPasswordEntered = !TextUtils.isEmpty(confirmPasswordField.getText());
        validateField(confirmPasswordField, true);
        // The two values are not compared with each other here.
        if (isPasswordEntered && isConfirmPasswordEntered) {
            return true;
        } else {
            showSubmitError();
            return false;
        }
    }

    /**
     * Returns false for a null view, or sets a red error and returns false for text that
     * isFirstNameFilled rejects. Otherwise it returns true, clearing any error only when clear is
     * true.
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
