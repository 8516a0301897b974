/*
 * Extracts a readable message from a server error body.
 */
package com.mibedor.cpgcamera.utils;

import android.text.TextUtils;

public class ErrorUtils {

    public static String KEY_ERROR = "detail";

    /**
     * Returns a non-empty "detail" value, e.g. "Invalid token" from {"detail":"Invalid token"};
     * otherwise, including unparsable input, it returns the response unchanged.
     */
    public static String checkForErrorsInJson(String response) {
        String formatted = null;

        ErrorResponse errorResponse = JsonUtils.fromJson2(response, ErrorResponse.class);

        if (errorResponse != null && !TextUtils.isEmpty(errorResponse.detail)) {
            formatted = errorResponse.detail;
        } else {
            formatted = response;
        }

        return formatted;
    }
}
