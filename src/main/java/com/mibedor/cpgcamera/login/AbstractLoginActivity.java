package com.mibedor.cpgcamera.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.LoginAuthRequest;
import com.mibedor.cpgcamera.API.volley.UsedEmailsRequest;
import com.mibedor.cpgcamera.API.volley.UserRegisterRequest;
import com.mibedor.cpgcamera.API.volley.ValidateDomainRequest;
import com.mibedor.cpgcamera.API.volley.ValidateDomainResponse;
import com.mibedor.cpgcamera.API.volley.VolleyClient;
import com.mibedor.cpgcamera.API.volley.WarehousesRequest;
import com.mibedor.cpgcamera.API.volley.roles.IndustryRolesRequest;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.managers.SessionManager.User;

import unnamed.AuthCallbacks;
import unnamed.BaseActivity;

/**
 * Base of the login screens: hosts the login forms in R.id.container and runs the sign-in steps
 * the forms hand it (AuthCallbacks): the terms, the device's used e-mail, the domain check
 * (validate_domain), the password login, the registration, then the user's configuration, which
 * starts with the branch (get_warehouses) or, with no branch, the industry roles.
 */
public abstract class AbstractLoginActivity extends BaseActivity implements AuthCallbacks {

    /**
     * What the account form gave. The forms' Next button clears the user, so the registration
     * and the terms dialog take the names from here.
     */
    protected String email, firstName, lastName;

    /**
     * Replaces the form on screen; with addToBackStack, Back returns to the previous form.
     */
    public void showFragment(Fragment fragment, boolean addToBackStack) {
        // A new form answers the request that was running.
        CPGAPI.dismissProgressDialog();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    public void onAccountDetailsSaved(String email, String firstName, String lastName) {
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        if (!User.AGREED_TO_TERMS_2) {
            showTermsDialog(false, email, null, null);
        } else {
            continueWithEmail(email);
        }
    }

    @Override
    public void login(String email, String password) {
        // The domain is checked again first: the form's Next cleared the stored config.
        continueAuthentication(true, email, password, getCompletionRunnable(), false);
    }

    /**
     * The e-mail and names are the account form's; the server checks that the two passwords match.
     */
    @Override
    public void register(String password, String confirmPassword) {
        CPGAPI.showProgressDialog(this, "Loading, please wait...", false, null);
        User.EMAIL = this.email;
        User.FIRST_NAME = firstName;
        User.LAST_NAME = lastName;
        final String address = User.EMAIL;
        final String pass = password;
        VolleyClient.getInstance(this).addToRequestQueue(new UserRegisterRequest(this, password, confirmPassword, User.WAREHOUSE_ID,
                new RegistrationResponseListener(this, new Runnable() {
                    @Override
                    public void run() {
                        onRegistered(address, pass);
                    }
                }),
                new PasswordErrorListener(this, password, confirmPassword)));
    }

    /**
     * A new account signs in with its password once the terms are agreed.
     */
    void onRegistered(String email, String password) {
        if (!User.AGREED_TO_TERMS_2) {
            showTermsDialog(true, email, password, getCompletionRunnable());
        } else {
            continueAuthentication(true, email, password, getCompletionRunnable(), false);
        }
    }

    /**
     * Agreeing goes on through RegistrationDialogConfirmListener: with isRegistration, to the
     * password login, otherwise to the e-mail check.
     */
    void showTermsDialog(boolean isRegistration, String email, String password, Runnable onSuccess) {
        CPGAPI.dismissProgressDialog();
        AlertDialog.Builder builder = CPGAPI.createAlertDialogBuilder(getString(R.string.l_terms_message), this);
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.l_terms_agree),
                new RegistrationDialogConfirmListener(this, firstName, lastName, isRegistration, email, password, onSuccess));
        builder.setNeutralButton(getString(R.string.l_terms_read), new NavigateScreenTwoDialogListener(this));
        builder.setNegativeButton(getString(R.string.button_cancel), null);
        builder.create().show();
    }

    /**
     * Asks which e-mail this device used before (get_emails); UsedEmailsResponseListener goes on
     * with the domain check.
     */
    void continueWithEmail(String email) {
        CPGAPI.showProgressDialog(this, "Loading, please wait...", false, null);
        VolleyClient.getInstance(this).addToRequestQueue(new UsedEmailsRequest(this,
                new UsedEmailsResponseListener(this, email), new DefaultErrorListener(this)));
    }

    /**
     * The domain check of the given e-mail (the session's when null); DomainValidationListener
     * routes its reply: with proceedAfterAuth to the password login, with runCallbackDirectly to
     * onSuccess.
     */
    void continueAuthentication(boolean proceedAfterAuth, String email, String password, Runnable onSuccess,
                                boolean runCallbackDirectly) {
        CPGAPI.showProgressDialog(this, "Loading, please wait...", false, null);
        VolleyClient.getInstance(this).addToRequestQueue(new ValidateDomainRequest(this, email != null ? email : User.EMAIL,
                new DomainValidationListener(this, proceedAfterAuth, email, password, onSuccess, runCallbackDirectly),
                new ErrorResponseListener(this)));
    }

    static boolean hasResponseError(AbstractLoginActivity activity, ValidateDomainResponse response) {
        return response != null && response.getErrors() != null && response.getErrors().length > 0;
    }

    /**
     * The password login (auth/login); onSuccess runs once the names are stored.
     */
    void loginAndProceed(String email, String password, Runnable onSuccess) {
        CPGAPI.showProgressDialog(this, "Logging in, please wait...", false, null);
        VolleyClient.getInstance(this).addToRequestQueue(new LoginAuthRequest(email, password, null,
                new LoginAuthResponseListener(this, onSuccess), new AuthErrorListener(this)));
    }

    /**
     * The login form, where a registered user enters the password.
     */
    static void openMainScreen(AbstractLoginActivity activity) {
        activity.showFragment(new LoginFragment(), true);
    }

    /**
     * The step after the login (LoginStateRunnable).
     */
    Runnable getCompletionRunnable() {
        return new LoginStateRunnable(this);
    }

    /**
     * Signed in with a complete configuration: the session is kept, and the branch is picked again
     * (its PIN is asked on every login).
     */
    void onLoginSucceeded() {
        SessionManager.saveSession(this);
        loadUserConfig();
    }

    /**
     * The user's configuration, branch first: get_warehouses, then the branch picker
     * (WarehousesResponseListener).
     */
    void loadUserConfig() {
        CPGAPI.showProgressDialog(this, "Loading, please wait...", false, null);
        VolleyClient.getInstance(this).addToRequestQueue(new WarehousesRequest(this, User.EMAIL,
                new WarehousesResponseListener(this), new ErrorForwardListener(this)));
    }

    /**
     * No branch for this user: the industry roles are offered instead.
     */
    void onNoWarehouses() {
        new IndustryRolesRequest(this, new RolesResponseListener(this, true, new FallbackErrorListener(this)),
                new FallbackErrorListener(this), true).execute();
    }

    /**
     * The domain does not let this user into the mobile app.
     */
    void showDomainMessage() {
        CPGAPI.dismissProgressDialog();
        AlertDialog.Builder builder = CPGAPI.createAlertDialogBuilder(getString(R.string.l_domain_message), this);
        builder.setPositiveButton(getString(R.string.button_ok), null);
        builder.setNeutralButton(getString(R.string.l_help), new ShowHelpDialogListener(this));
        builder.create().show();
    }

    /**
     * Shows the error's readable text; an ApiException (no connection, or not authorised) also
     * offers the login form.
     */
    void handleError(Exception e) {
        CPGAPI.dismissProgressDialog();
        AlertDialog.Builder builder = CPGAPI.createAlertDialogBuilder(VolleyClient.ReadableMessageForThrowable(e), this);
        builder.setPositiveButton(getString(R.string.button_ok), null);
        if (e instanceof ApiException) {
            builder.setNegativeButton(getString(R.string.l_log_in), new OpenLoginFragmentListener(this));
        }
        builder.create().show();
    }

    /**
     * Request code 1 is the domain PIN (ActivityEnterPIN, PIN_TYPE 0): once it is accepted, the
     * domain's registration opens, if it has one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            CPGAPI.dismissProgressDialog();
            if (resultCode == Activity.RESULT_OK) {
                if (User.CONFIG != null && User.CONFIG.isDomainAllowsRegistration()) {
                    showFragment(RegisterFragment.newInstance(), true);
                } else {
                    showDomainMessage();
                }
            }
        }
    }
}
