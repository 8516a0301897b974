package unnamed;

/**
 * Implemented by the activity that hosts the login forms; the forms hand it what the user entered.
 */
public interface AuthCallbacks {

    void onAccountDetailsSaved(String email, String firstName, String lastName);

    void login(String email, String password);

    /**
     * The registration form's password and its confirmation.
     */
    void register(String password, String confirmPassword);
}
