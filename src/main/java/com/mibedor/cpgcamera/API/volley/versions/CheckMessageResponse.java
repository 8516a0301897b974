/*
 * Gson model of the messages reply. It holds an optional version block describing an available
 * update and an optional logout block whose timestamp marks a forced logout.
 */
package com.mibedor.cpgcamera.API.volley.versions;

import com.google.gson.annotations.SerializedName;

public class CheckMessageResponse {

    public String errors;
    public Logout logout;
    private Version version;

    /**
     * Reports false when the reply has no version block, so callers need not null-check it first.
     */
    public boolean isUpdateRequred() {
        return version != null ? version.isUpdateRequired : false;
    }

    public Version getVersion() {
        return version;
    }

    public static class Version {
        @SerializedName("latest_version")
        private String latestVersion;

        @SerializedName("message")
        private String message;

        @SerializedName("app_url")
        private String appUrl;

        @SerializedName("is_update_required")
        boolean isUpdateRequired;

        public String getLatestVersion() {
            return latestVersion;
        }

        public boolean isUpdateRequired() {
            return isUpdateRequired;
        }

        /**
         * An absent message comes back as an empty string.
         */
        public String getMessage() {
            return message == null ? "" : message;
        }

        public String getAppUrl() {
            return appUrl;
        }
    }


    public class Logout {
        public Long timestamp;
    }

}
