/*
 * Gson reply for the routes endpoint: route entries with a name, an id and an editable flag read
 * from "is_editable", plus error strings that RoutesRequest requires to be empty.
 */
package com.mibedor.cpgcamera.API.volley;

import com.google.gson.annotations.SerializedName;

public class RoutesResponse {

	public Routes[] routes;

	public String[] errors;

	public class Routes{

		private String name;
		private int id;
		@SerializedName("is_editable")
		private boolean isEditable;

		public String getName() {
			return name;
		}

		public int getId() {
			return id;
		}

		public boolean isEditable() {
			return isEditable;
		}
	}

}
