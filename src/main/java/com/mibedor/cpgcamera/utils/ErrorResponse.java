/*
 * Gson target that holds only the "detail" text of an error body.
 */
package com.mibedor.cpgcamera.utils;

import com.google.gson.annotations.SerializedName;

class ErrorResponse {

    @SerializedName("detail")
    String detail;
}
