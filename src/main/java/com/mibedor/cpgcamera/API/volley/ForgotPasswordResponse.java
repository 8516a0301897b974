/*
 * Carries the errors array a lost-password reply may contain.
 */
package com.mibedor.cpgcamera.API.volley;

public class ForgotPasswordResponse {
    private String[] errors;

    public String[] getErrors() {
        return errors;
    }
}
