/*
 * Checked exception carrying a message together with an AbstractLoginActivity reference held in
 * its error field.
 */
package com.mibedor.cpgcamera.login;

@SuppressWarnings("serial")
class ApiException extends Exception {

    final AbstractLoginActivity error;

    public ApiException(AbstractLoginActivity error, String message) {
        super(message);
        this.error = error;
    }

}
