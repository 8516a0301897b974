/*
 * Holds the single success flag of a PIN check reply, passed to onPinResult.
 */
package com.mibedor.cpgcamera.API.volley;

public class CheckPinResponse {

    public boolean success;

}
