/*
 * Plain data holder for one account's location fields, with a display-name fallback and a check
 * for missing address parts.
 */
package com.mibedor.cpgcamera.API.volley;

public class AccountLocation {
    public String acct;
    public String dba;
    public String address;
    public String city;
    public String st;
    public String zip;
    public String channel;
    public String chain;
    public double latitude;
    public double longitude;
    public String other;

    /**
     * Picks dba first, then chain, then "Unknown"; e.g. dba null and chain "Acme" gives "Acme".
     */
    public String getLocationName() {
        if (dba != null) {
            return dba;
        } else if (chain != null) {
            return chain;
        } else {
            return "Unknown";
        }
    }

    /**
     * True when address, city or st is null; zip, channel and the coordinates are not checked.
     */
    public boolean isMissingProperties() {
        if (this.address == null || this.city == null || this.st == null) {
            return true;
        }
        return false;
    }

}
