package com.mibedor.cpgcamera.utils;

public class SafeIntParser {

    /**
     * Null, empty, non-numeric or out-of-range text returns 0, which cannot be told apart from a
     * real "0".
     */
    public static int parseIntOrZero(String value) {
        int result = 0;
        try {
            result = Integer.valueOf(value);
        } catch (NumberFormatException e) {

        }
        return result;
    }
}
