/*
 * Uploads a photo and its crop rectangle to the promos photos endpoint as one multipart/form-data
 * POST, decoding the JSON reply into Response. getBody gathers the crop values, app_version and a
 * per-request uuid as text fields, then generatePostBody writes them followed by the JPEG part.
 * The boundary string is the same uuid, and getBodyContentType announces that boundary, so the
 * header and the body always agree.
 */
package com.mibedor.cpgcamera.API.volley

import android.graphics.Rect
import com.mibedor.cpgcamera.API.CPGAPI
import com.google.gson.annotations.SerializedName
import java.io.ByteArrayOutputStream
import java.nio.charset.Charset
import java.util.LinkedHashMap
import java.util.UUID
import com.android.volley.Response.ErrorListener
import com.android.volley.Response.Listener

class PromosUploadPhotoRequest(private val photoRect: Rect, private val photoByteArray: ByteArray,
                               responseListener: Listener<Response>, errorListener: ErrorListener) :
        GsonVolleyRequest<PromosUploadPhotoRequest.Response>(
                1, PromosUploadPhotoRequest.PATH, Response::class.java,
                mapOf("Photo-Size" to photoByteArray.size.toString()),
                null,
                responseListener, errorListener) {
    companion object {
        private val PATH = CPGAPI.BASE_URL + "promos/photos/"
        const val ENCODING = "UTF-8"
    }

    data class Response(
            val id: Long,
            @SerializedName("created_at")
            val createdAt: String,
            val photo: String,
            val uuid: String
    )
    /**
     * Declared before BOUNDARY because Kotlin runs property initializers in order; moved below it,
     * BOUNDARY would read an uninitialized uuid.
     */
    val uuid = UUID.randomUUID().toString()

    private val BOUNDARY: String = uuid
    private val IMAGE_CONTENT_TYPE = "multipart/form-data; boundary=$BOUNDARY"
    override fun getBody(): ByteArray {
        // A LinkedHashMap keeps insertion order, so fields appear in the body in exactly the order
        // set below.
        val params = LinkedHashMap<String, String>()

        // For Rect(10, 20, 110, 220) this sends height 200, width 100, left_top_x 10 and
        // left_top_y 20.
        params["trim_parameter.height"] = photoRect.height().toString()
        params["trim_parameter.width"] = photoRect.width().toString()
        params["trim_parameter.left_top_x"] = photoRect.left.toString()
        params["trim_parameter.left_top_y"] = photoRect.top.toString()
        params["app_version"] = "7.0"

        params["uuid"] = uuid

        return generatePostBody(params, photoByteArray, "photo", BOUNDARY)
    }

    // Builds a multipart/form-data body from the form fields followed by the JPEG image part.
    private fun generatePostBody(params: Map<String, String>, image: ByteArray?, imageName: String, boundary: String): ByteArray {
        val bos = ByteArrayOutputStream()

        // The first boundary has no leading CRLF; every later delimiter starts with CRLF so it
        // closes the previous part's value.
        val beginBoundaryLine = "--" + boundary + "\r\n"
        val inBetweenBoundaryLine = "\r\n--" + boundary + "\r\n"
        bos.write(beginBoundaryLine.toByteArray(Charset.forName("UTF-8")))
        val entries = params.entries
        // Each text part is headers, a blank line, the value, then a delimiter that also opens the
        // next part.
        entries.forEach { entry ->
            val entryContents = "Content-Disposition: form-data; name=\"" +
                    entry.key +
                    "\"\r\n" +
                    "\r\n" +
                    entry.value
            bos.write(entryContents.toByteArray(Charset.forName("UTF-8")))
            bos.write(inBetweenBoundaryLine.toByteArray(Charset.forName("UTF-8")))
        }

        // The image part uses the delimiter left by the last field and ends with the closing
        // "--boundary--" marker.
        if (image != null) {
            val byteContents = "Content-Disposition: form-data; name=\"" + imageName +
                    "\";filename=\"image\"\r\n"

            bos.write(byteContents.toByteArray(Charset.forName("UTF-8")))
            bos.write("Content-Type: image/jpeg\r\n\r\n".toByteArray(Charset.forName("UTF-8")))
            bos.write(image)
            bos.write(("\r\n--" + boundary + "--\r\n").toByteArray(Charset.forName("UTF-8")))
        }
        return bos.toByteArray()
    }

    /**
     * Must carry the same boundary that getBody writes, or the server cannot split the parts.
     */
    override fun getBodyContentType() = IMAGE_CONTENT_TYPE
}
