/*
 * Holds one store or place location, used both as a Gson model and for places built in code. Each
 * SerializedName also accepts an alternate JSON key, so payloads that use either naming fill the
 * same field. Identity is based on locationID plus the display name, with the null name read as
 * "Unknown store".
 */
package com.mibedor.cpgcamera.API.volley;

import com.google.gson.annotations.SerializedName;

public class Location {
    /**
     * JSON may use "location_id" or "id". When serialized, the value name is used, for example
     * "location_id".
     */
    @SerializedName(alternate = {"id"}, value = "location_id")
    public Long locationID;
    public String acct;
    @SerializedName(alternate = {"dba"}, value = "name")
    public String name;
    @SerializedName(alternate = {"address"}, value = "address_one")
    public String address_one;
    @SerializedName(alternate = {"latitude"}, value = "lat")
    public float latitude;
    @SerializedName(alternate = {"longitude"}, value = "long")
    public float longitude;
    public String city;
    @SerializedName(alternate = {"location_type_id"}, value = "location_type")
    public String location_type;
    public String location_verify_type;
    @SerializedName(alternate = {"st"}, value = "state")
    public String state;

    public Location() {
    }

    public Location(String acct, Long locationID, String addressOne, String city, String locationType, String locationVerifyType,
                    String name, String state, float latitude, float longitude) {
        this.acct = acct;
        this.locationID = locationID;
        this.address_one = addressOne;
        this.city = city;
        this.location_type = locationType;
        this.location_verify_type = locationVerifyType;
        this.name = name;
        this.state = state;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * A null source leaves every field at its default. locationID is not copied, so comparisons of
     * these objects rely on the name.
     */
    public Location(AccountLocation accLocation) {
        if (accLocation == null) return;
        this.latitude = (float) accLocation.latitude;
        this.longitude = (float) accLocation.longitude;
        this.name = accLocation.getLocationName();
        this.acct = accLocation.acct;
        // Accounts are not Google places, so toString prints the full address, city and state.
        this.isFromGoogle = false;
        this.address_one = accLocation.address;
        this.city = accLocation.city;
        this.state = accLocation.st;
        this.latitude = (float) accLocation.latitude;
        this.longitude = (float) accLocation.longitude;
    }

    public boolean isFromGoogle;
    public String vicinity;
    public boolean isLoaded;
    public String reference;
    public String[] types;
    public String zip;

    public String getVicinity() {
        return vicinity;
    }

    public void setVicinity(String vicinity) {
        this.vicinity = vicinity;
    }

    public String getName() {
        // Never returns null. Both equals and hashCode use this value, so two nameless locations
        // with equal ids count as equal.
        return name == null ? "Unknown store" : name;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setTypes(String[] types) {
        this.types = types;
    }

    public String[] getTypes() {
        return types;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    @Override
    public String toString() {
        // Example: name "Shop", acct "A1", address "1 Main", city "Springfield", state "IL" give
        // "Shop, A1, 1 Main, Springfield, IL". For a Google place only the address follows the
        // name and account.
        StringBuilder sb = new StringBuilder();
        if (this.name != null) {
            sb.append(this.name);
            sb.append(", ");
        }
        if (this.acct != null) {
            sb.append(this.acct);
            sb.append(", ");
        }
        if (!this.isFromGoogle) {
            if (this.address_one != null) {
                sb.append(this.address_one);
                sb.append(", ");
            }
            if (this.city != null) {
                sb.append(this.city);
                sb.append(", ");
            }
            if (this.state != null) {
                sb.append(this.state);
            }
        } else if (this.address_one != null) {
            sb.append(this.address_one);
        }
        return sb.toString();
    }

    /**
     * Looser than equals. Ids decide when both are present, even if the names differ. Otherwise
     * both names must be non-null and equal. Missing data on either side gives false.
     */
    public static boolean checkEqual(Location a, Location b) {
        if (a == null || b == null) {
            return false;
        }
        if (a.locationID != null && b.locationID != null) {
            return a.locationID.equals(b.locationID);
        }
        if (a.name != null && b.name != null) {
            return a.name.equals(b.name);
        }
        return false;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Location location = (Location) o;

        // Both the id, null counting as a value, and the display name must match. hashCode
        // combines the same two values, so the two methods stay consistent.
        if (locationID != null ? !locationID.equals(location.locationID) : location.locationID != null)
            return false;
        return getName() != null ? getName().equals(location.getName()) : location.getName() == null;

    }

    @Override
    public int hashCode() {
        int result = locationID != null ? locationID.hashCode() : 0;
        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        return result;
    }
}
