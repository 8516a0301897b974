/*
 * Gson shapes for registration replies. RegistrationErrors holds a plain error string.
 * PasswordErrors holds per-field password messages that PassErrors.getErrors merges into one
 * string.
 */
package com.mibedor.cpgcamera.API.volley;

import android.text.TextUtils;

public class UserRegistrationResponse {


	public class RegistrationErrors {

		private String errors;

		public String getErrors() {
			if (errors == null) {
				return null;
			} else {
				return errors;
			}
		}
	}


	public class PasswordErrors {

		private PassErrors errors;

		public String getErrors() {
			if (errors == null) {
				return null;
			} else {
				return errors.getErrors();
			}
		}

		class PassErrors {

			String password1;
			String password2;

			private PassErrors() {
			}

			/**
			 * Equal messages, both null included, are returned once. Otherwise a null or empty
			 * message becomes "" and the two are joined by a space, so "too short" and null give
			 * "too short ".
			 */
			public String getErrors() {
				if (TextUtils.equals(password1, password2)) {
					return password1;
				} else {
					String temp2 = TextUtils.isEmpty(password1) ? "" : password1;
					String temp3 = TextUtils.isEmpty(password2) ? "" : password2;
					return temp2 + " " + temp3;
				}
			}
		}
	}

}
