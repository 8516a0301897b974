package unnamed

/*
* Click listener added to each individual ReportOverview Item to handle displaying their
* Final Photo, if set.
* */
internal class FinalPhotoSelectListener(private val fragment: PromosReportSummaryFragment) : OptionItemClickListener {

    override fun onItemClick(item: OptionItem?) {

        // Fails with an exception if the item is null or of another type.
        val photoItem = item as PromoReportBlockItem //The summary item used to display the Final Photo

        // With no reports loaded the click is ignored.
        val reports = fragment.reports ?: return

        //Find report based on the UUID corresponding to this item
        val report = reports.firstOrNull() { it.uuid.hashCode() == photoItem.key }

        //If report exists and it has a final photo, then display it
        if(report?.finalPhoto != null) {
            // Keys are UUID hash codes, so two UUIDs with equal hashes resolve to the first
            // report.
            fragment.showFragment(72, PhotoPreviewFragment.newInstance(report.finalPhoto!!))
        }
    }

}
