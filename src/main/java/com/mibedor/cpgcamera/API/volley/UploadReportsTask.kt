/*
 * Uploads one or more promo reports as a single JSON request on an AsyncTask worker thread and
 * passes the outcome to a callback on the main thread. doInBackground turns every
 * PromoReportToUpload into a PromotionTypeEntity, takes the shared fields (date, brand type,
 * location) from the first item only, serializes the whole with nulls kept, and blocks on a Volley
 * RequestFuture. Cached GPS coordinates and the warehouse id come from SessionManager.User, not
 * from the reports. The listener receives SUCCESS with the server id or ERROR with null.
 */
package com.mibedor.cpgcamera.API.volley

import android.app.Activity
import android.os.AsyncTask
import android.os.Build
import android.util.Log

import com.mibedor.cpgcamera.API.volley.promos.entities.PromoReport
import com.mibedor.cpgcamera.managers.SessionManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID

import com.android.volley.toolbox.RequestFuture

internal class UploadReportsTask(
    activity: Activity,
    private val listener: (TaskResult) -> Unit
) : AsyncTask<PromoReportToUpload, Unit, UploadReportsTask.TaskResult>() {

    /**
     * Held weakly so a running upload does not keep the activity alive; get() yields null once it
     * has been collected.
     */
    private val weakActivity = WeakReference(activity)

    override fun doInBackground(vararg promoReports: PromoReportToUpload): TaskResult {
        // With no input there is nothing to take the shared fields from, so the task fails without
        // a network call.
        if (promoReports.isEmpty()) {
            return TaskResult(TaskResult.Type.ERROR, null)
        }

        val promotionTypeEntityList = promoReports.map {
            generatePromotionType(it.imageId, it.promoReport)
        }

        // Only the first report's date, brand type and location reach the request, e.g. three
        // reports give three promotion types but one date.
        val promoReportEntity = generatePromoReportEntity(promoReports.first().promoReport, promotionTypeEntityList)

        // serializeNulls sends fields such as an absent share or duration as explicit JSON null
        // instead of dropping the key.
        val promoReportEntityJson = GsonBuilder().serializeNulls().create().toJson(promoReportEntity)

        // The future serves as both the success and the error listener, so get() below either
        // returns the parsed response or throws with the Volley error inside.
        val requestFuture = RequestFuture.newFuture<PromosUploadReportsRequest.Response>()
        val request = PromosUploadReportsRequest(promoReportEntityJson, requestFuture, requestFuture)

        VolleyClient.getInstance(weakActivity.get()).addToRequestQueue(request)

        return try {
            // get() without a timeout blocks this worker thread until Volley delivers; any
            // failure, including interruption, lands in the catch and becomes ERROR.
            val result = requestFuture.get()
            Log.d("Upload id", result.id.toString())

            TaskResult(TaskResult.Type.SUCCESS, result.id)
        } catch (e: Exception) {
            e.printStackTrace()

            TaskResult(TaskResult.Type.ERROR, null)
        }
    }

    override fun onPostExecute(result: TaskResult) {
        // Runs on the main thread after doInBackground, so the listener may touch the UI.
        listener.invoke(result)
    }

    private fun generatePromoReportEntity(
        promoReport: PromoReport,
        promotionTypeEntityList: List<PromotionTypeEntity>
    ): PromoReportEntity {
        // PATTERN has no zone, so the time is written in the device's default zone with no offset;
        // Locale.US keeps the digits ASCII whatever the device language.
        val simpleDateFormat = SimpleDateFormat(PATTERN, Locale.US)
        // createdTimeStamp, currentBrandType, WAREHOUSE_ID and location must be set; each !! here
        // and in getLocation throws NullPointerException otherwise.
        val dateCreated = simpleDateFormat.format(promoReport.createdTimeStamp!!)
        val osVersion = "Android ${Build.VERSION.RELEASE}"
        val osType = "ANDROID"
        val applicationVersion = "7.0"
        val brandType = promoReport.currentBrandType!!.id
        val id = UUID.randomUUID().toString()
        val gpsLatitude = SessionManager.User.LAST_CACHED_LOCATION_LATITUDE
        val gpsLongitude = SessionManager.User.LAST_CACHED_LOCATION_LONGITUDE
        val warehouseId = SessionManager.User.WAREHOUSE_ID!!.toLong()
        val location = promoReport.getLocation()

        return PromoReportEntity(
            osVersion,
            applicationVersion,
            osType,
            brandType.toLong(),
            dateCreated,
            id,
            gpsLongitude,
            gpsLatitude,
            warehouseId,
            location,
            promotionTypeEntityList
        )
    }

    private fun generatePromotionType(imageId: Long, promoReport: PromoReport): PromotionTypeEntity {
        val promotionTypeId = promoReport.promoTypeConfig.promotionTypeId
        // Empty collections become null rather than an empty list, so they are sent as JSON null;
        // the optional ids below are null when nothing was chosen.
        val brandsEntityList =
            if (promoReport.brands.isNotEmpty()) promoReport.getPromoReportBrandsEntityList() else null
        // Either cocktail list being non-empty triggers getCocktails, which builds entries only
        // from cocktailsWithBrands.
        val cocktailEntityList =
            if (promoReport.cocktailsWithPrice.isNotEmpty() || promoReport.cocktailsWithBrands.isNotEmpty()) promoReport.getCocktails() else null
        val wineOptionEntity = if (promoReport.wineOption.isNotEmpty()) promoReport.getWineOptionEntity() else null
        val spiritOptionEntity =
            if (promoReport.spiritOption.isNotEmpty()) promoReport.getSpiritOptionEntity() else null
        val shareEntity =
            if (promoReport.share != null) promoReport.getShareEntity() else null
        val contentIdSet =
            if (promoReport.elements.isNotEmpty()) promoReport.elements.map { it.id.toLong() } else null
        val themeIdSet =
            if (promoReport.themes.isNotEmpty()) promoReport.themes.map { it.id.toLong() } else null
        val duration = promoReport.duration?.id?.toLong()
        val frequency = promoReport.frequency?.id?.toLong()
        val status = promoReport.status?.id?.toLong()
        val position = promoReport.positions?.id?.toLong()

        return PromotionTypeEntity(
            promotionTypeId.toLong(),
            imageId,
            brandsEntityList,
            wineOptionEntity,
            spiritOptionEntity,
            cocktailEntityList,
            shareEntity,
            contentIdSet,
            themeIdSet,
            duration,
            frequency,
            status,
            position
        )
    }

    private fun PromoReport.getLocation(): JsonObject {
        val location = this.location!!
        // With a known locationID only the id is sent: plain Gson drops the null fields, and since
        // the result is already a JsonObject tree, the outer serializeNulls cannot add them back.
        // A new location keeps every field, so a missing zip is still sent as null.
        return if (location.locationID != null) {
            Gson().toJsonTree(
                    LocationReportEntity(
                        location.locationID,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null
                    )
                ).asJsonObject
        } else {
            GsonBuilder().serializeNulls().create().toJsonTree(
                    LocationReportEntity(
                        location.locationID,
                        location.name,
                        location.address_one,
                        location.zip,
                        location.city,
                        location.state,
                        location.longitude,
                        location.latitude
                    )
                ).asJsonObject
        }
    }

    private fun PromoReport.getPromoReportBrandsEntityList(): List<BrandEntity> {
        val brandsList = mutableListOf<BrandEntity>()

        if (brands.isNotEmpty()) {
            // Every brand starts with quantity 0 and price 0f, then the passes below fill them by
            // brand id. E.g. brands 4 and 9 plus quantity 3 for brand 9 give (4, 0, 0f) and (9, 3,
            // 0f). Values for brands not in brands are dropped; with duplicate ids only the first
            // match changes.
            brandsList.addAll(brands.map {
                BrandEntity(it.id.toLong(), 0, 0f)
            })
            if (brandsQuantity.isNotEmpty()) {
                brandsQuantity.forEach {
                    brandsList.find { brand -> brand.id == it.brand.id.toLong() }?.quantity = it.quantity.toLong()
                }
            }
            if (brandsWithPrice.isNotEmpty()) {
                brandsWithPrice.forEach {
                    brandsList.find { brand -> brand.id == it.brand.id.toLong() }?.priceToConsumer = it.price.toFloat()
                }
            }
        }

        return brandsList
    }

    private fun PromoReport.getCocktails(): List<CocktailEntity> {
        val cocktailList = mutableListOf<CocktailEntity>()

        if (cocktailsWithBrands.isNotEmpty()) {
            // Cocktails are keyed by uuid, so the same cocktail added twice stays two entries;
            // prices attach by that uuid, default to 0f, and are dropped when cocktailsWithBrands
            // is empty.
            cocktailList.addAll(cocktailsWithBrands.map {
                CocktailEntity(it.cocktail.id.toLong(), it.uuid, 0f, it.brands.map { brand -> brand.id })
            })
            if (cocktailsWithPrice.isNotEmpty()) {
                cocktailsWithPrice.forEach {
                    cocktailList.find { cocktail -> cocktail.uuid == it.cocktailWithBrands.uuid }?.priceToConsumer =
                        it.price.toFloat()
                }
            }
        }

        return cocktailList
    }

    private fun PromoReport.getWineOptionEntity(): List<WineOptionEntity> {
        return wineOption.map {
            WineOptionEntity(
                it.id.toLong(),
                it.divisionQuantity?.toLong(),
                it.companyQuantity?.toLong(),
                it.totalQuantity?.toLong()
            )
        }
    }

    private fun PromoReport.getSpiritOptionEntity(): List<SpiritOptionEntity> {
        return spiritOption.map {
            SpiritOptionEntity(
                it.id.toLong(),
                it.divisionQuantity?.toLong(),
                it.companyQuantity?.toLong(),
                it.totalQuantity?.toLong()
            )
        }
    }

    private fun PromoReport.getShareEntity(): ShareEntity {
        // The caller only calls this after checking share for null, so the !! holds.
        return share!!.let {
            ShareEntity(
                it.division.toLong(),
                it.company.toLong(),
                it.total.toLong()
            )
        }
    }

    /**
     * id is set only with SUCCESS and is the id the server returned.
     */
    data class TaskResult(
        var type: Type,
        val id: Long?
    ) {

        enum class Type {
            ERROR, SUCCESS
        }
    }

    companion object {
        private const val PATTERN = "yyyy-MM-dd'T'HH:mm:ss"
    }
}
