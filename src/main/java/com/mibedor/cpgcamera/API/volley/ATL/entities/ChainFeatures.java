/*
 * Record of an ad feature within a chain, holding its date range, report progress, brands, ad
 * zones and SKU, deserialized by Gson and Parcelable. Fields without @SerializedName (id, name,
 * progress, brands) map to JSON keys of the same name. Both dates are optional: the parcel stores
 * each as epoch milliseconds with -1 for null, and the Parcel constructor turns -1 back into null.
 */
package com.mibedor.cpgcamera.API.volley.ATL.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ChainFeatures implements Parcelable {
    private int id;
    private String name;

    @SerializedName("start_date")
    private Date startDate;

    @SerializedName("end_date")
    private Date endDate;

    @SerializedName("accounts_with_report")
    private int accountsWithReport;

    @SerializedName("total_accounts")
    private int totalAccounts;

    private int progress;

    private String brands;

    @SerializedName("ad_zones")
    private String adZones;

    @SerializedName("sku")
    private String sku;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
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

    public String getBrands() {
        return brands;
    }

    public String getAdZones() {
        return adZones;
    }

    /**
     * Only the two dates have setters, so callers can replace them after parsing; every other
     * field is fixed once Gson fills it.
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getSku() {
        return sku;
    }

    /**
     * Gives Gson a no-argument way to create an instance before it sets the fields.
     */
    public ChainFeatures() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        // writeLong cannot carry null, so -1 marks a missing date; a non-null date writes its
        // getTime() value.
        dest.writeLong(this.startDate != null ? this.startDate.getTime() : -1);
        dest.writeLong(this.endDate != null ? this.endDate.getTime() : -1);
        dest.writeInt(this.accountsWithReport);
        dest.writeInt(this.totalAccounts);
        dest.writeInt(this.progress);
        dest.writeString(this.brands);
        dest.writeString(this.adZones);
        dest.writeString(this.sku);
    }

    /**
     * Reads back in writeToParcel's order; each -1 long becomes a null Date, and any other value
     * becomes a new Date with that millisecond time.
     */
    protected ChainFeatures(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        long tmpStartDate = in.readLong();
        this.startDate = tmpStartDate == -1 ? null : new Date(tmpStartDate);
        long tmpEndDate = in.readLong();
        this.endDate = tmpEndDate == -1 ? null : new Date(tmpEndDate);
        this.accountsWithReport = in.readInt();
        this.totalAccounts = in.readInt();
        this.progress = in.readInt();
        this.brands = in.readString();
        this.adZones = in.readString();
        this.sku = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to unparcel the class, so it must stay public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<ChainFeatures> CREATOR = new Parcelable.Creator<ChainFeatures>() {
        @Override
        public ChainFeatures createFromParcel(Parcel source) {
            return new ChainFeatures(source);
        }

        @Override
        public ChainFeatures[] newArray(int size) {
            return new ChainFeatures[size];
        }
    };
}
