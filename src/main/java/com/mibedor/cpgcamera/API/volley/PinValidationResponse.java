/*
 * Gson target for the need_pin reply, whose result flag chooses navigation or the PIN dialog.
 */
package com.mibedor.cpgcamera.API.volley;

public class PinValidationResponse {
	public boolean result;
}
