/*
 * Builds a Volley POST that asks the API to email one promo report to a list of addresses. The id
 * goes into the URL path and the addresses into a JSON body, and the response is read as a String.
 */
package com.mibedor.cpgcamera.API.volley

import com.mibedor.cpgcamera.API.CPGAPI
import com.google.gson.Gson
import com.google.gson.JsonObject

import com.android.volley.Response.ErrorListener
import com.android.volley.Response.Listener

class PromosSendEmailsRequest(val id: Int, val emails: List<String>,
                              responseListener: Listener<String>, errorListener: ErrorListener)
    // 1 = POST
    : GsonVolleyRequest<String>(1, getURL(id.toString()),
        String::class.java, null, null, responseListener, errorListener) {
    companion object {
        /**
         * For example, id 7 gives BASE_URL followed by promos/reports/7/email/.
         */
        private fun getURL(reportUUID: String) = CPGAPI.BASE_URL + "promos/reports/$reportUUID/email/"
    }

    override fun getBody(): ByteArray {
        val gson = Gson()
        // Produces {"emails": [...]} with the list as a JSON array, encoded as UTF-8 bytes.
        return gson.toJson(JsonObject().apply { add("emails", gson.toJsonTree(emails)) }).toByteArray()
    }

    override fun getBodyContentType() = "application/json"
}
