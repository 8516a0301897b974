/*
 * Uploads a bitmap as the profile logo with a PUT and builds the multipart/form-data body by hand.
 * The body has one part named logo that holds JPEG bytes, wrapped in boundary lines that must
 * match the boundary in the Content-Type header.
 */
package com.mibedor.cpgcamera.API.volley.profile.requests;

import android.graphics.Bitmap;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.GsonVolleyRequest;
import com.mibedor.cpgcamera.API.volley.profile.entities.SendProfileResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response;

public class SendProfileImageRequest extends GsonVolleyRequest<SendProfileResponse> {
    private static final String path = "profile/logo/";
    private Bitmap bitmap;

    public SendProfileImageRequest(Bitmap bitmap, Response.Listener<SendProfileResponse> listener, ErrorListener errorListener) {
        // Method code 2 is Volley's PUT.
        super(2, CPGAPI.secondaryBaseUrl + path, SendProfileResponse.class, null, null, listener, errorListener);

        this.bitmap = bitmap;
    }

    @Override
    public byte[] getBody() {
        byte[] body = null;
        try {
            // The same BOUNDARY constant feeds both the body and getBodyContentType, so the server
            // can split the parts. If writing throws, null is returned.
            body = generatePostBody(this.bitmap, "logo", BOUNDARY);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return body;
    }


    private static final String ENCODING = "UTF-8";
    private static final String BOUNDARY = "----------V2ymHFg03ehbqgZCaKO6jy";
    private static final String IMAGE_CONTENT_TYPE = "multipart/form-data; boundary=" + BOUNDARY;

    /**
     * Produces "--" + boundary + CRLF, then the Content-Disposition and Content-Type headers, a
     * blank line and the JPEG bytes, and ends with CRLF followed by the closing "--" + boundary +
     * "--" + CRLF.
     */
    private static byte[] generatePostBody(Bitmap image, String name, String boundary) throws IOException {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        final String twoHyphens = "--";
        final String lineEnd = "\r\n";

        StringBuilder builder = new StringBuilder();
        builder.append(twoHyphens + boundary + lineEnd);
        String start = builder.toString();

        builder = new StringBuilder();
        builder.append(twoHyphens).append(boundary).append(twoHyphens).append(lineEnd);
        String end = builder.toString();

        bos.write(start.getBytes(ENCODING));
        bos.write(("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"logo.jpg\"\r\n").getBytes(ENCODING));
        bos.write(("Content-Type: image/jpeg\r\n\r\n").getBytes(ENCODING));

        // Encodes at JPEG quality 50 on Android's 0 to 100 scale, written straight into the stream
        // after the part headers.
        image.compress(Bitmap.CompressFormat.JPEG, 50, bos);
        bos.write((lineEnd + end).getBytes(ENCODING));

        return bos.toByteArray();
    }

    @Override
    public String getBodyContentType() {
        return IMAGE_CONTENT_TYPE;
    }
}
