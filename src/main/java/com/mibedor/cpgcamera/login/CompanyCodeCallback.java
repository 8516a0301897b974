package com.mibedor.cpgcamera.login;

/**
 * CompanyCodeFragment reports through this either an entered code, passed only when non-empty, or
 * a back request.
 */
public interface CompanyCodeCallback {

    void onCodeEntered(String code);

    void onBackRequested();

}
