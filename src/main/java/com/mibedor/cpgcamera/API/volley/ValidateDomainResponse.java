/*
 * Holds the result of a domain check, filled by Gson from JSON keys that match the field names or
 * their @SerializedName values. Some getters rename a field and two derive their answer by
 * negation, so an absent key (false) has a meaning of its own. The nested Market carries the
 * market details.
 */
package com.mibedor.cpgcamera.API.volley;

import com.google.gson.annotations.SerializedName;

public class ValidateDomainResponse {
    /**
     * Exposed as isDomainValid; the "register" field below is exposed as isDomainSupportsAuth, so
     * getter names do not match the JSON keys.
     */
    private boolean status;
    private boolean user_is_registered;
    private boolean user_is_verified;
    private boolean register;

    public boolean isDomainValid() {
        return status;
    }
    /**
     * True whenever status is false, including a response without a status key, because Gson
     * leaves a missing boolean at false.
     */
    public boolean isFreemium() {return !isDomainValid();}
    public boolean isUserRegistered() {
        return user_is_registered;
    }
    public boolean isUserVerified() {
        return user_is_verified;
    }
    public boolean isDomainSupportsAuth() {
        return register;
    }

    private boolean allow_registration;
    public boolean isDomainAllowsRegistration() {
        return allow_registration;
    }

    private boolean domain_need_pin;
    public boolean isDomainPinNeeded() {
        return domain_need_pin;
    }

    private String domain_name;
    public String getDomainName() { return domain_name; }

    @SerializedName("is_mobile_user")
    private boolean isMobileUser;
    public boolean isMobileUser() { return isMobileUser; }
    /**
     * The negation of is_mobile_user, so a response lacking that key reports a portal user.
     */
    public boolean isPortalUser() { return !isMobileUser; }

    @SerializedName("is_user_config_completed")
    private boolean isUserConfigCompleted;
    public boolean isUserConfigCompleted() { return isUserConfigCompleted; }

    private Market market;
    public Market getMarket() { return market; }

    private String[] errors;
    public String[] getErrors() {
        return errors;
    }
    public void setErrors(String[] errors) {
        this.errors = errors;
    }

    public class Market {
        private int id;
        private String title;

        @SerializedName("photo_title")
        private String photoTitle;

        @SerializedName("photo_logo")
        private String photoLogo;

        private int host;

        public int getId() {
            return id;
        }
        public String getTitle() {
            // Lowercases on every call, for example "North" gives "north"; it requires a title,
            // since a missing one is null and toLowerCase would throw.
            return title.toLowerCase();
        }
        public String getPhotoTitle() {
            return photoTitle;
        }
        public String getPhotoLogo() {
            return photoLogo;
        }
        public int getHost() {
            return host;
        }
    }

    /**
     * Every field keeps its default here: booleans false and references null. That makes
     * isFreemium and isPortalUser true and getMarket null. The instance is shared, so calling
     * setErrors on it changes it for every user.
     */
    public static final ValidateDomainResponse DEFAULT_INSTANCE = new ValidateDomainResponse();
}
