/*
 * Backs a list of recent promo uploads, reading and changing the shared AppHolder.recentPromos()
 * list instead of keeping its own copy. Each new instance marks items left in PROCESSING as ERROR
 * while no retry has run yet. It sorts the list newest first, attaches a SyncCallback to each
 * errored item and may start the batch cleanup. getView binds each row and shows a sync button for
 * unsynced items; tapping it calls retryUpload, which hands the item to UploadReport. Two
 * companion flags are shared by all instances: a pending auto sync flag that gates the cleanup in
 * syncBatches, and a flag that the first retry clears.
 */
package unnamed

import com.squareup.picasso.Picasso

import android.app.AlertDialog
import android.graphics.Color
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.PopupMenu
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.mibedor.cpgcamera.API.CPGAPI
import com.mibedor.cpgcamera.API.volley.UploadReport
import com.mibedor.cpgcamera.API.volley.promos.entities.PromosRecentObject
import com.mibedor.cpgcamera.API.volley.promos.entities.PromosReportSummaryResponse
import com.mibedor.cpgcamera.R
import com.mibedor.cpgcamera.managers.SessionManager
import com.mibedor.cpgcamera.modules.PromosAppModule
import com.mibedor.cpgcamera.utils.DateTextFormatter
import com.mibedor.cpgcamera.utils.FileUtils
import com.mibedor.cpgcamera.utils.NetworkUtils

/**
 * Adapter over the shared list of recent promos. Every read and removal goes through
 * AppHolder.recentPromos(), so changes show up in every adapter instance.
 */
class PromosRecentAdapter(val fragment: Fragment) : ReportListAdapter() {

    /**
     * The cast throws if the session's active module is not a PromosAppModule; every
     * notifyDataSetChanged clears this module's promoReports.
     */
    private val promosModule: PromosAppModule = SessionManager.User.LOGIN_RESPONSE.activeAppModule as PromosAppModule
    /**
     * A single Toast is reused so that showErrorToast can see whether it is already on screen and
     * change its text instead of stacking toasts.
     */
    private var errorToast = Toast.makeText(fragment.context, R.string.toast_error_syncing_reports, Toast.LENGTH_LONG)

    companion object {
        // Shared by all adapters. syncBatches does nothing unless this is true and resets it after
        // each run; it is set through setPendingSync, including from DialogConfirmListener.
        private var autoSyncPending = false
        // Stays true until the first retryUpload. While it is true, each new adapter turns
        // PROCESSING items into ERROR items, which can then be retried.
        private var initialErrorCheck = true

        fun setPendingSync(value: Boolean) {
            autoSyncPending = value
        }
    }

    /**
     * The steps run in this order: stuck items are reset, the list is sorted, and only then are
     * SyncCallbacks attached to the ERROR items that now exist, so runPendingSyncs can retry them.
     */
    init {
        if (initialErrorCheck) {
            AppHolder.recentPromos().forEach { if (it.type == PromosRecentObject.Type.PROCESSING) it.type = PromosRecentObject.Type.ERROR }
        }
        if (AppHolder.recentPromos().size > 1) {
            AppHolder.recentPromos().sortWith(NewestFirstComparator())
        }
        // Go through the list of posts to see if any errored out ones need to be re-uploaded.
        AppHolder.recentPromos().filter { it.type == PromosRecentObject.Type.ERROR }.forEach {
            it.onStartSyncListener = SyncCallback(it, this)
        }
        // Passing true means the user is asked through a dialog if the oldest batch holds failed
        // uploads.
        syncBatches(true)
    }

    /**
     * Reuses a recycled row and the RecentViewHolder stored in its tag; a new row is inflated only
     * when no convertView is given.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var holder: RecentViewHolder
        var view: View
        if (convertView == null) {
            val inflater = fragment.activity!!.layoutInflater
            view = inflater.inflate(R.layout.module_promos_recent_item, parent, false)
            holder = RecentViewHolder()
            holder.rootView = view.findViewById(R.id.irms_root)
            holder.logoView = view.findViewById(R.id.irms_logo)
            holder.dateView = view.findViewById(R.id.irms_date)
            holder.promotionsView = view.findViewById(R.id.irms_promotions)
            holder.locationView = view.findViewById(R.id.irms_location)
            holder.syncButton = view.findViewById(R.id.irms_sync)
            holder.nextButton = view.findViewById(R.id.irms_next)

            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as RecentViewHolder
        }

        val promo = getItem(position) as PromosRecentObject
        // first() throws if the promo has no reports. The first report supplies the thumbnail,
        // brand and location.
        val first = promo.list.first()
        val photo = first.photoForDisplay // Get the first photo used for the thumbnail.

        // Clear any old resources so we don't display stale views.
        holder.logoView.setImageDrawable(null)
        // Recycled rows may still carry the PNG background and padding from an earlier item, so
        // both are reset before binding.
        holder.logoView.setBackgroundColor(0)
        holder.logoView.setPadding(0, 0, 0, 0)
        if (photo != null) {
            val filename = photo.fileName
            // There are three cases. A web URL is loaded remotely and cropped. A local PNG gets a
            // background and padding and is not cropped. Any other local file is rotated by its
            // stored rotation and center-cropped.
            if (filename.startsWith("http")) {
                // Load the photo from the web.
                Picasso.with(fragment.context)
                        .load(filename)
                        .fit()
                        .centerCrop()
                        .into(holder.logoView)

            } else if (filename.endsWith(".png")) {
                // PNG image. Attach a background. Add padding.
                holder.logoView.setBackgroundColor(ContextCompat.getColor(view.context, R.color.nav_bg))
                // Converts 5 dp of padding into pixels for the current screen density.
                val padding = CPGAPI.dpToPx(view.context, 5f).toInt()
                holder.logoView.setPadding(padding, padding, padding, padding)
                Picasso.with(fragment.context)
                        .load(FileUtils.toFile(filename))
                        .into(holder.logoView)
            } else {
                // Local photo.
                Picasso.with(fragment.context)
                        .load(FileUtils.toFile(filename))
                        .rotate(photo.rotation.toFloat())
                        .fit()
                        .centerCrop()
                        .into(holder.logoView)
            }
        }

        // Throws if createdDate is null.
        holder.dateView.text = DateTextFormatter.formatTimestamp(fragment.context!!, promo.createdDate!!)

        // Join the promotion type names of the reports.
        holder.promotionsView.text = promo.list.joinToString(separator = ", ", transform = PromoTypeNameMapper)
        // For example, a brand type named SNACKS at location Aisle 3 shows as "Snacks, Aisle 3".
        holder.locationView.text = "${first.currentBrandType!!.name.toLowerCase().capitalize()}, ${first.location}"

        // Opens the summary for all reports of this promo; the cast throws if the fragment is not
        // a ReportsFragment.
        holder.rootView.setOnClickListener {
            (fragment as ReportsFragment).mainListener.replaceFragment(71, PromosReportSummaryFragment.companion.newInstance(ObjectResultReceiver<PromosReportSummaryResponse>(), promo.list), true, true, true)
        }
        holder.rootView.setOnLongClickListener {
            // Show the delete option.
            val wrapper = ContextThemeWrapper(fragment.context!!, R.style.PopUpMenu)
            val popupMenu = PopupMenu(wrapper, it)
            val deleteMenuItem = popupMenu.menu.add(R.string.dialog_delete)
            // Removes only this entry from the shared list, then refreshes the list and lets the
            // fragment update its buttons.
            deleteMenuItem.setOnMenuItemClickListener {
                // Remove the object from the global collection and notify our adapter to refresh.
                AppHolder.recentPromos().remove(promo)
                notifyDataSetChanged()

                (fragment as ReportsFragment).updateButtons()
                true
            }
            popupMenu.show()
            true
        }
        // PROCESSING rows show a spinning button, and their listener is cleared so runPendingSyncs
        // does not start them twice. ERROR rows show a still button that retries when tapped.
        // Synced rows hide the button.
        if (promo.type == PromosRecentObject.Type.PROCESSING) {
            promo.onStartSyncListener = null
            showSyncButton(holder)
            startSyncAnimation(holder)
        } else if (promo.type == PromosRecentObject.Type.ERROR) {
            // Display the sync button to retry the upload.
            holder.syncButton.setOnClickListener {
                // The spin starts right away, and retryUpload switches the item to PROCESSING, so
                // later binds of this row keep spinning.
                startSyncAnimation(holder)
                retryUpload(promo)
            }
            showSyncButton(holder)
            holder.syncButton.clearAnimation()
        } else {
            // Synced, don't show the upload option.
            promo.onStartSyncListener = null
            hideSyncButton(holder)
            holder.syncButton.clearAnimation()
        }

        return view
    }

    /**
     * For example, with 80 items where the oldest 25 include an ERROR item, up to 25 of the oldest
     * SUCCESS items in the whole list are chosen. The user is asked about them, or they are
     * deleted without asking. If none of the oldest 25 is an error, all 25 are deleted. With fewer
     * than 75 items, nothing is removed.
     */
    private fun syncBatches(displayAlert: Boolean) {
        if (autoSyncPending) {
            // If there are 75 or more objects, clean up the oldest ones in batches of 25.
            if (AppHolder.recentPromos().size >= 75) {
                val synced = AppHolder.recentPromos().sortedWith(AscendingDateComparator())

                // Take the oldest 25.
                val firstBatch = synced.take(25)
                val errorObject = firstBatch.find { it.type == PromosRecentObject.Type.ERROR }
                // If there are error objects because we failed to sync content, dialog with user.
                // If all objects synced successfully, clean them up.
                if (errorObject != null) {
                    // These are taken from the full oldest-first list, not only from the first 25,
                    // so they can reach newer items.
                    val remainingBatch = synced.filter { it.type == PromosRecentObject.Type.SUCCESS }.take(25)
                    if (displayAlert) {
                        AlertDialog.Builder(fragment.context)
                                .setMessage(R.string.dialog_collect_data_message)
                                .setCancelable(false)
                                .setNegativeButton(R.string.dialog_cancel, DialogCancelListener(this, remainingBatch))
                                .setPositiveButton(R.string.dialog_ok, DialogConfirmListener(this, remainingBatch))
                                .create()
                                .show()
                    } else {
                        deleteObjects(remainingBatch)
                    }
                } else {
                    deleteObjects(firstBatch)
                }
            }
            // The flag is cleared even when there were fewer than 75 items, so another cleanup
            // needs setPendingSync(true) again.
            autoSyncPending = false
        }
    }

    /**
     * An empty list does nothing. Each object's photo is deleted before the object leaves the
     * shared list, and the refresh then re-sorts the list.
     */
    internal fun deleteObjects(toDelete: List<PromosRecentObject>) {
        if (toDelete.isNotEmpty()) {
            for (obj in toDelete) {
                obj.deletePhoto()
            }
            AppHolder.recentPromos().removeAll(toDelete)
            notifyDataSetChanged()
        }
    }

    private fun hideSyncButton(holder: RecentViewHolder) {
        holder.syncButton.clearAnimation()
        holder.syncButton.visibility = View.GONE
        holder.rootView.setBackgroundColor(Color.TRANSPARENT)
    }

    private fun showSyncButton(holder: RecentViewHolder) {
        holder.syncButton.visibility = View.VISIBLE
        holder.rootView.setBackgroundColor(ContextCompat.getColor(fragment.context!!, R.color.nav_bg))
    }

    /**
     * Items that are not in ERROR are ignored, so a stale SyncCallback cannot upload an item
     * twice. After this call, new adapters stop resetting PROCESSING items.
     */
    internal fun retryUpload(promo: PromosRecentObject) {
        if (promo.type == PromosRecentObject.Type.ERROR) {
            initialErrorCheck = false
            // No longer error, sync is back in progress.
            promo.type = PromosRecentObject.Type.PROCESSING
            UploadReport(fragment.activity!!, promosModule, UploadResponseHandler(this, promo)).upload(promo.id, promo.list)
        }
    }

    internal fun showErrorToast() {
        // The toast is shown only when it is not already visible. Its text depends on whether the
        // device is connected at that moment.
        with(errorToast.view) {
            if (windowVisibility != View.VISIBLE) {
                if (!NetworkUtils.isConnected(fragment.context)) {
                    errorToast.setText(R.string.toast_connection_error)
                } else {
                    errorToast.setText(R.string.toast_sync_error)
                }
                errorToast.show()
            }
        }
    }

    private fun startSyncAnimation(holder: RecentViewHolder) {
        // Rebinding a row that is already spinning leaves the running animation in place instead
        // of restarting it.
        if (holder.syncButton.animation == null) {
            val rotate = RotateAnimation(0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f)
            // One full turn around the button's center every 900 ms, repeated until clearAnimation
            // is called.
            rotate.duration = 900
            rotate.repeatCount = Animation.INFINITE
            holder.syncButton.startAnimation(rotate)
        }
    }

    /**
     * Only items that got a SyncCallback in init have a listener, and getView clears it for rows
     * that are processing or synced.
     */
    override fun runPendingSyncs() {
        AppHolder.recentPromos().forEach { it.onStartSyncListener?.invoke(Unit) }
    }

    override fun getItem(position: Int): Any {
        return AppHolder.recentPromos()[position]
    }

    override fun getItemId(position: Int) = position.toLong()

    override fun getCount(): Int {
        return AppHolder.recentPromos().size
    }

    /**
     * Counting has a side effect: when nothing is processing, the batch cleanup runs without a
     * dialog, so an eligible batch is deleted directly.
     */
    override fun countPendingReports(): Long {
        val count = AppHolder.recentPromos().filter { it.type == PromosRecentObject.Type.ERROR || it.type == PromosRecentObject.Type.PROCESSING }.size.toLong()
        if (AppHolder.recentPromos().none { it.type == PromosRecentObject.Type.PROCESSING }) {
            // If there are no objects processing, run the batch cleanup.
            syncBatches(false)
        }
        return count
    }

    /**
     * After each change the shared list is re-sorted newest first, and the module's cached promo
     * reports are cleared.
     */
    override fun notifyDataSetChanged() {
        super.notifyDataSetChanged()
        // Sort the list so it's newest to oldest on refresh.
        if (AppHolder.recentPromos().size > 1) {
            AppHolder.recentPromos().sortWith(NewestFirstRefreshComparator())
        }
        promosModule.promoReports.clear()
    }
}
