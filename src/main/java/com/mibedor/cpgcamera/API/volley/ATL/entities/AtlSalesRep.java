/*
 * Read-only record of a sales rep or route with its report progress, filled by Gson from the JSON
 * keys in each @SerializedName and made Parcelable so it can travel in a Parcel. writeToParcel and
 * the Parcel constructor must stay in step, and CREATOR links Android's unparcelling to that
 * constructor.
 */
package com.mibedor.cpgcamera.API.volley.ATL.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AtlSalesRep implements Parcelable {
    @SerializedName("accounts_with_report")
    private int accountsWithReport;

    @SerializedName("total_accounts")
    private int totalAccounts;

    @SerializedName("progress")
    private int progress;

    @SerializedName("route_name")
    private String routeName;

    @SerializedName("cases")
    private double cases;

    @SerializedName("displays")
    private int displays;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("id")
    private int id;

    /**
     * No-argument constructor that Gson can use to create an instance before it sets the fields
     * from JSON.
     */
    public AtlSalesRep() {
    }

    /**
     * Joins the two name parts with one space; String.format prints a null part as the text
     * "null", so first name "A" with no last name yields "A null".
     */
    public String getFullName() {
        return String.format("%s %s", firstName, lastName);
    }

    public int getAccountsWithReport() {
        return accountsWithReport;
    }

    public int getTotalAccounts() {
        return totalAccounts;
    }

    public int getProgress() {
        return progress;
    }

    public String getRouteName() {
        return routeName;
    }

    public int getId() {
        return id;
    }

    public double getCases() {
        return cases;
    }

    public int getDisplays() {
        return displays;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that differs from their declaration order; the Parcel
     * constructor must read them in exactly this order and with the same types, or every later
     * value comes from the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.accountsWithReport);
        dest.writeInt(this.totalAccounts);
        dest.writeInt(this.progress);
        dest.writeInt(this.id);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.routeName);
        dest.writeInt(this.displays);
        dest.writeDouble(this.cases);
    }

    /**
     * Rebuilds the object by reading the fields in the same order and with the same types that
     * writeToParcel wrote them.
     */
    protected AtlSalesRep(Parcel in) {
        this.accountsWithReport = in.readInt();
        this.totalAccounts = in.readInt();
        this.progress = in.readInt();
        this.id = in.readInt();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.routeName = in.readString();
        this.displays = in.readInt();
        this.cases = in.readDouble();
    }

    /**
     * Android finds this static field by name to unparcel the class, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<AtlSalesRep> CREATOR = new Creator<AtlSalesRep>() {
        @Override
        public AtlSalesRep createFromParcel(Parcel source) {
            return new AtlSalesRep(source);
        }

        @Override
        public AtlSalesRep[] newArray(int size) {
            return new AtlSalesRep[size];
        }
    };
}
