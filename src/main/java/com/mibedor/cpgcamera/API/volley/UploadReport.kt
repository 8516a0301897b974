/*
 * Uploads a batch of promo reports off the main thread and reports the outcome to a callback on
 * the UI thread. Each report is rendered, its photos are saved into the private Reports directory,
 * and the rendered image is uploaded. The batch is then sent as one report, with the result
 * recorded in the recent promos list under the batch id so that a failed batch can be retried with
 * upload(id, list). The companion ties this flow to a progress dialog, a recipients screen on
 * success and an error dialog that clears the back stack.
 */
package com.mibedor.cpgcamera.API.volley

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.graphics.Bitmap
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.mibedor.cpgcamera.R
import com.mibedor.cpgcamera.API.volley.promos.entities.PromoReport
import com.mibedor.cpgcamera.API.volley.promos.entities.PromosRecentObject
import com.mibedor.cpgcamera.managers.SessionManager
import com.mibedor.cpgcamera.modules.PromosAppModule
import com.mibedor.cpgcamera.utils.FileUtils
import com.mibedor.cpgcamera.utils.NetworkUtils
import com.mibedor.cpgcamera.utils.PhotoData
import com.mibedor.cpgcamera.utils.ReportRendererHolder
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import unnamed.AnalyticsEvents
import unnamed.AppHolder
import unnamed.BasePromosFragment
import unnamed.EmailItem
import com.android.volley.Response.ErrorListener
import unnamed.ObjectResultReceiver
import unnamed.RecipientsFragment
import com.android.volley.toolbox.RequestFuture
import com.android.volley.Response.Listener

/**
 * For methods listed below threading should be considered
 * @see upload(List<PromoReport>)
 * @see upload(String, List<PromoReport>)
 */
internal class UploadReport internal constructor(val activity: Activity,
                                                 val appModule: PromosAppModule,
                                                 val listener: (UploadReport.Response) -> Unit) {

    /**
     * Entry points used by the promos screens. They take a FragmentActivity so they can show
     * fragments and pop the back stack.
     */
    companion object {

        /**
         * it'll handle user interactions and concurrency as well
         * After ending this method the form is clear
         * You shouldn't rely on UploadReport in case of finishing parent Fragment
         * with this method. It can be dismissed totally
         */
        fun handleUploadReports(activity: FragmentActivity, appModule: PromosAppModule, baseFragment: BasePromosFragment) {
            // The dialog is shown only when connected, but the upload below still runs when
            // offline.
            val isConnected = NetworkUtils.isConnected(activity)
            val pd = ProgressDialog(activity)
            pd.setCancelable(false)
            pd.setMessage(AppHolder.getString(R.string.promos_upload_report_pd))
            if (isConnected) pd.show()
            // This listener is invoked on the UI thread, so dismissing the dialog and showing a
            // fragment or alert here happens on that thread.
            val report = UploadReport(activity, appModule) { response ->
                pd.dismiss()
                when (response.type) {
                    UploadReport.Response.Type.SUCCESS -> {
                        // A SUCCESS response is built only in tryToUploadReport with the server's
                        // report id, so the assertion holds in this branch. The id is narrowed to
                        // Int for the email receiver.
                        val id = response.id!!
                        val receiver = UploadReport.getPromosEmailReceiver(id.toInt(), activity)
                        baseFragment.showFragment(73, RecipientsFragment.newInstance(receiver))
                    }
                    UploadReport.Response.Type.ERROR -> {
                        AlertDialog.Builder(activity)
                                .setCancelable(false)
                                .setMessage(R.string.promos_report_upload_generic_error)
                                .setPositiveButton(R.string.promos_alert_ok) { _, _ ->
                                    activity.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                                }
                                .create()
                                .show()
                    }
                }
            }
            // A copy is passed because the shared list is cleared on the next line while the
            // background thread is still reading the reports.
            report.upload(appModule.promoReports.toList())
            // The list is cleared whatever the outcome. A failed batch lives on only in the recent
            // promos entry that execute adds.
            appModule.promoReports.clear()
        }


        internal fun getPromosEmailReceiver(id: Int,
                                            activity: FragmentActivity): ObjectResultReceiver<EmailItem> =
                object: ObjectResultReceiver<EmailItem>() {
                    // Emails are sent only when at least one recipient was returned. In either
                    // case the whole back stack is popped, which closes the upload flow.
                    override fun onCallback(result: List<EmailItem>) {
                        if (result.isNotEmpty()) {
                            PromosSendEmailsTask(activity) {

                            }.execute(PromosSendEmailsTask.Data(id, result.map { it.email }))
                        }
                        activity.supportFragmentManager!!.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    }
                }
    }

    /** Uploads on a background thread; the listener is invoked on the UI thread */
    fun upload(promoReports: List<PromoReport>) {
        // A fresh five-character id taken from a random UUID, for example "3f9a1", names this
        // batch's recent entry if the upload fails.
        val id = UUID.randomUUID().toString().substring(0, 5)
        execute(id, promoReports)
    }

    /** Uploads on a background thread; the listener is invoked on the UI thread */
    fun upload(id: String, promoReports: List<PromoReport>) {
        // Passing an existing id lets execute find the matching recent entry and update it instead
        // of adding a new one.
        execute(id, promoReports)
    }

    private fun execute(id: String, promoReports: List<PromoReport>) {
        // A plain thread is used because tryToUploadPhoto and tryToUploadReport block on their
        // futures.
        Thread(Runnable {
            val promoReportsToUpload = tryToUploadPhoto(promoReports)
            val recent = AppHolder.recentPromos().firstOrNull { it.id == id }

            // The reports are sent only when every photo was uploaded. The recent entry stores
            // the full promoReports list, so a retry sends every report again.
            val isReportUploaded = promoReportsToUpload.size == promoReports.size
                    && tryToUploadReport(promoReportsToUpload, promoReports, recent)
            // Success is posted from inside tryToUploadReport, so only the failure path is handled
            // here. Failure covers both a photo shortfall and a failed report upload.
            if (!isReportUploaded) {
                // Add report request to recently list
                if (recent == null) {
                    // An existing entry is left unchanged, so retrying an already failed id does
                    // not add a duplicate.
                    AppHolder.recentPromos()
                            .add(PromosRecentObject(id = id, type = PromosRecentObject.Type.ERROR, list = promoReports))
                }

                activity.runOnUiThread {
                    listener(UploadReport.Response(UploadReport.Response.Type.ERROR, null))
                }
            }
        }).start()
    }


    /**
     * It's sync request. Never should be called in main thread
     * @return reports whose photos were uploaded
     */
    internal fun tryToUploadPhoto(promoReports: List<PromoReport>): MutableList<PromoReportToUpload> {
        val promoReportsToUpload = ArrayList<PromoReportToUpload>()

        // Each report gets its own five-character id for its saved files. A failure at any step
        // skips only that report, because return@forEach acts like continue. The caller detects
        // the shortfall by comparing list sizes.
        promoReports.forEach { promoReport ->
            val id = UUID.randomUUID().toString().substring(0, 5)
            val renderedBundle = ReportRendererHolder.instance.renderReport(activity, promoReport, promoReport.photoData)

            try {
                // A null rendering throws at the assertion and is caught by the outer catch. That
                // report is skipped without printing a stack trace.
                saveFinalPhotoInStorage(id, promoReport.photoData.first(), renderedBundle!!, promoReport)

                try {
                    // 1. Upload photo
                    val responseFuture = RequestFuture.newFuture<PromosUploadPhotoRequest.Response>()
                    // The future serves as both the success and the error listener. get()
                    // therefore blocks this thread until the request finishes, and a request error
                    // is rethrown as an exception.
                    createPromosUploadPhotoRequest(renderedBundle, responseFuture, responseFuture).execute(activity)
                    val response = responseFuture.get()

                    // 2. Insert to promoReportsToUpload list
                    promoReportsToUpload.add(PromoReportToUpload(promoReport, response.id, renderedBundle.photosRect))
                } catch (e: Exception) {
                    e.printStackTrace()
                    return@forEach
                }
            } catch (e: Exception) {
                return@forEach
            }
        }

        return promoReportsToUpload
    }

    /**
     * It saves photo in storage with id as report's name
     */
    private fun saveFinalPhotoInStorage(id: String,
                                        photoData: PhotoData,
                                        renderedBundle: SessionManager.CPGReport.RenderedImageBitmapBundle,
                                        promoReport: PromoReport) {
        // Files are written only when the display or final photo path is unset, or when neither
        // file exists any more. Otherwise a retried report keeps the files from its earlier
        // attempt.
        if (promoReport.photoForDisplay == null
                || promoReport.finalPhoto == null
                || (!FileUtils.toFile(promoReport.photoForDisplay?.fileName).exists() && !File(promoReport.finalPhoto!!).exists())) {

            val reportDir = activity.getDir("Reports", Context.MODE_PRIVATE)
            // The extension follows the source name. For example, id "a1b2c" with "img.png" gives
            // a1b2c.png, and any other name gives .jpg.
            val type = if (photoData.fileName.endsWith("png")) "png" else "jpg"
            val reportPhoto = File(reportDir, "$id.$type")
            reportPhoto.createNewFile()
            FileUtils.copyFile(File(reportDir, photoData.fileName), reportPhoto)
            promoReport.photoForDisplay = PhotoData(reportPhoto.path, photoData.rotation)

            // The rendered image is stored as a JPEG at quality 100 beside the copied photo, for
            // example a1b2c_final.jpg.
            val reportFinalPhoto = File(reportDir, "${id}_final.jpg")
            FileOutputStream(reportFinalPhoto).use {
                renderedBundle.imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            }
            promoReport.finalPhoto = reportFinalPhoto.path
        }
    }

    private fun createPromosUploadPhotoRequest(renderedBundle: SessionManager.CPGReport.RenderedImageBitmapBundle,
                                               responseListener: Listener<PromosUploadPhotoRequest.Response>,
                                               errorListener: ErrorListener): PromosUploadPhotoRequest {
        // The request body is the rendered bitmap encoded as a JPEG at quality 100 and held fully
        // in memory.
        val out = ByteArrayOutputStream()
        renderedBundle.imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        return PromosUploadPhotoRequest(renderedBundle.photosRect,
                out.toByteArray(), responseListener, errorListener)
    }

    /**
     * It's sync request. Never should be called in main thread
     * Inserts recent object for syncing
     */
    internal fun tryToUploadReport(promoReportsToUpload: List<PromoReportToUpload>,
                                   promoReports: List<PromoReport>,
                                   recent: PromosRecentObject?): Boolean {
        try {
            // The task's callback is empty, and the result is read by blocking on get().
            val result = UploadReportsTask(activity) {

            }.execute(*promoReportsToUpload.toTypedArray()).get()
            // Any other result type, or any exception, falls through to return false. execute then
            // records the error and reports it.
            if (result.type == UploadReportsTask.TaskResult.Type.SUCCESS) {
                // If error has occurred previously - update the status
                if (recent != null) {
                    // Retrying a failed batch turns its entry into a success and replaces the
                    // local five-character id with the server's report id.
                    recent.apply {
                        type = PromosRecentObject.Type.SUCCESS
                        id = result.id.toString()
                        list = promoReports
                    }
                } else {
                    AppHolder.recentPromos().add(PromosRecentObject(id = result.id.toString(), type = PromosRecentObject.Type.SUCCESS, list = promoReports))
                }

                // Show success screen
                activity.runOnUiThread {
                    // This is the only place a SUCCESS response is created, and it always carries
                    // the non-null result id.
                    listener.invoke(UploadReport.Response(UploadReport.Response.Type.SUCCESS, result.id))
                }

                // Track report sent
                AnalyticsEvents.trackReportSent(SessionManager.User.ACTIVE_APP_MODULE_NAME)

                // Report is uploaded successfully
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * Removes the display photo of the report
     */
    private fun removeExistFinalPhoto(promoReport: PromoReport) {
        // Only the display photo file is deleted. The final JPEG and the promoReport fields are
        // left as they were.
        if (promoReport.photoForDisplay != null) {
            FileUtils.toFile(promoReport.photoForDisplay?.fileName).delete()
        }
    }

    /* **************** */
    /*  HELPER CLASSES  */
    /* **************** */

    internal data class Response(val type: UploadReport.Response.Type,
                        val id: Long?) {

        /**
         * SUCCESS responses carry the server report id, and ERROR responses carry null.
         */
        enum class Type {
            SUCCESS, ERROR
        }
    }

}
