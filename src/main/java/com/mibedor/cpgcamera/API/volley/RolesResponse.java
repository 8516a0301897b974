/*
 * Gson reply carrying role entries and error strings; makesIndustryRoles marks every role in the
 * given array as an industry role in place and returns that same array.
 */
package com.mibedor.cpgcamera.API.volley;

public class RolesResponse {

	public Roles[] roles;

	public String[] errors;

	public static Roles[] makesIndustryRoles(Roles[] roles) {
		for (Roles role : roles) {
			role.isIndustryRole = true;
		}
		return roles;
	}

	public class Roles {

		private String name;
		private int id;
		boolean isIndustryRole;
		/**
		 * Named after the JSON key, so Gson fills it without an annotation.
		 */
		private boolean has_pin;

		public boolean getHasPin() {
			return has_pin;
		}

		public String getName() {
			return name;
		}

		public int getId() {
			return id;
		}

		public boolean isIndustryRole() {
			return isIndustryRole;
		}
	}
}
