package io.branch.referral;

/**
 * Stands for the Branch SDK's error type (io.branch.referral.BranchError): it carries a message.
 */
public class BranchError {

    private final String message;

    public BranchError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
