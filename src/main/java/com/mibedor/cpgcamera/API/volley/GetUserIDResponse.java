/*
 * Maps the reply's "id" field to user_id via Gson's SerializedName and keeps any errors array.
 */
package com.mibedor.cpgcamera.API.volley;

import com.google.gson.annotations.SerializedName;

public class GetUserIDResponse {

    @SerializedName("id")
    private String user_id;

    public String [] errors;

    public String getUserId(){
        return user_id;
    }
}
