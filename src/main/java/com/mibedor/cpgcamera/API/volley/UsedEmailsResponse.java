/*
 * Gson reply for get_emails: a single email string and any error strings.
 */
package com.mibedor.cpgcamera.API.volley;

public class UsedEmailsResponse {

	public String email;

	public String[] errors;

}
