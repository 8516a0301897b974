/*
 * Holds a chain's id, name and logo, which Gson fills from the JSON keys of the same names, and
 * carries them through a Parcel: writeToParcel writes them in the order the Parcel constructor
 * reads them back, and CREATOR calls that constructor.
 */
package com.mibedor.cpgcamera.API.volley.ATL.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A store chain of the ad tracker. It travels between the tracker's screens in their arguments.
 */
public class Chain implements Parcelable {
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("logo")
    private String logo;

    /**
     * Reads in exactly the order writeToParcel writes (int, then name, then logo); reordering
     * either side shifts every field read after it.
     */
    protected Chain(Parcel in) {
        id = in.readInt();
        name = in.readString();
        logo = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(logo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Chain> CREATOR = new Creator<Chain>() {
        @Override
        public Chain createFromParcel(Parcel in) {
            return new Chain(in);
        }

        @Override
        public Chain[] newArray(int size) {
            return new Chain[size];
        }
    };
}
