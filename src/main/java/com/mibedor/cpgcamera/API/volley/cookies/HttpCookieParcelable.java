/*
 * Carries a java.net.HttpCookie across an Android Parcel: writeToParcel writes its fields, and the
 * Parcel constructor, reached through CREATOR, reads them back into a new cookie.
 */
package com.mibedor.cpgcamera.API.volley.cookies;

import android.os.Parcel;
import android.os.Parcelable;

import java.net.HttpCookie;

public class HttpCookieParcelable implements Parcelable {

    private HttpCookie cookie;

    public HttpCookieParcelable(HttpCookie cookie) {
        this.cookie = cookie;
    }

    /**
     * Reads in the exact order writeToParcel writes: name, value, comment, comment URL, discard,
     * domain, max age, path, port list, secure, version; changing one side alone shifts every
     * later field. A null or illegal name makes the HttpCookie constructor throw.
     */
    public HttpCookieParcelable(Parcel in) {
        String name = in.readString();
        String value = in.readString();

        cookie = new HttpCookie(name, value);
        cookie.setComment(in.readString());
        cookie.setCommentURL(in.readString());
        cookie.setDiscard(in.readByte() != 0);
        cookie.setDomain(in.readString());
        cookie.setMaxAge(in.readLong());
        cookie.setPath(in.readString());
        cookie.setPortlist(in.readString());
        cookie.setSecure(in.readByte() != 0);
        cookie.setVersion(in.readInt());
    }

    public HttpCookie getCookie() {
        return cookie;
    }

    public void setCookie(HttpCookie cookie) {
        this.cookie = cookie;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {

        // The wrapped cookie must be non-null here; booleans go out as bytes 1 or 0 and are read
        // back by comparing with 0.
        out.writeString(cookie.getName());
        out.writeString(cookie.getValue());
        out.writeString(cookie.getComment());
        out.writeString(cookie.getCommentURL());
        out.writeByte((byte) (cookie.getDiscard() ? 1 : 0));
        out.writeString(cookie.getDomain());
        out.writeLong(cookie.getMaxAge());
        out.writeString(cookie.getPath());
        out.writeString(cookie.getPortlist());
        out.writeByte((byte) (cookie.getSecure() ? 1 : 0));;
        out.writeInt(cookie.getVersion());
    }

    public static final Parcelable.Creator<HttpCookieParcelable> CREATOR = new Parcelable.Creator<HttpCookieParcelable>() {

        @Override
        public HttpCookieParcelable[] newArray(int size) {
            return new HttpCookieParcelable[size];
        }

        @Override
        public HttpCookieParcelable createFromParcel(Parcel source) {
            return new HttpCookieParcelable(source);
        }

    };

}
