package unnamed

/**
 * Sends the selected contact's name and email to the fragment's result receiver.
 */
class EmailSelectListener(private val fragment:`AddEmailFragment`) : OptionItemClickListener {

    /**
     * A null item, or one that is not a PromoAddEntryItem, throws on the cast. The entry's name
     * and email are sent.
     */
    override fun onItemClick(item: OptionItem?) {
        val entry: PromoAddEntryItem = item as PromoAddEntryItem
        ObjectResultReceiver.send(
            fragment.resultReceiver,
            AddEmailItem(entry.name, entry.email)
        )
    }
}
