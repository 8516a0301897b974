/*
 * Groups PromoReport items under an id and a SUCCESS, PROCESSING or ERROR status, with helpers to
 * remove their photos and date the group.
 */
package com.mibedor.cpgcamera.API.volley.promos.entities

import com.mibedor.cpgcamera.utils.FileUtils
import java.util.Date

class PromosRecentObject(
    var id: String,
    var type: Type,
    var list: List<PromoReport>
) {
    /**
     * Marked transient so serialization of this object skips the callback.
     */
    @Transient var onStartSyncListener: ((Unit) -> Unit)? = null

    enum class Type {
        SUCCESS, PROCESSING, ERROR
    }

    fun deletePhoto() {
        list.forEach {
            FileUtils.toFile(it.photoForDisplay?.fileName).delete()
        }
    }

    /**
     * Uses the first report's timestamp, or the current time if it is null; throws on an empty
     * list.
     */
    val createdDate: Date get() {
        return list.first().createdTimeStamp ?: Date()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PromosRecentObject

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
