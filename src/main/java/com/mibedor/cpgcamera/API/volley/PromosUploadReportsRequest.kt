/*
 * POSTs an already serialized JSON string to the promos reports endpoint and decodes the reply
 * into Response, whose id is nullable so a reply without an id still parses. The body is the
 * caller's string encoded as UTF-8, with no further processing, and it is labeled
 * application/json.
 */
package com.mibedor.cpgcamera.API.volley

import com.mibedor.cpgcamera.API.CPGAPI
import java.util.UUID
import com.android.volley.Response.ErrorListener
import com.android.volley.Response.Listener

class PromosUploadReportsRequest(private val serealizedString: String,
                                 responseListener: Listener<PromosUploadReportsRequest.Response>,
                                 errorListener: ErrorListener) :
        GsonVolleyRequest<PromosUploadReportsRequest.Response>(
                1, PromosUploadReportsRequest.PATH, Response::class.java,
                null,
                null,
                responseListener, errorListener) {
    companion object {
        private val PATH = CPGAPI.BASE_URL + "promos/reports/"
        const val ENCODING = "UTF-8"
    }

    data class Response(
            val id: Long?
    )

    val uuid = UUID.randomUUID().toString()

    override fun getBody(): ByteArray {
        /**
         * Sends the string unchanged, so the caller must supply valid JSON.
         */
        return serealizedString.toByteArray(Charsets.UTF_8)
    }

    override fun getBodyContentType() = "application/json"
}
