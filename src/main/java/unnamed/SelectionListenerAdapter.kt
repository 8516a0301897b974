package unnamed

/**
 * Passes every selection straight to the callback without changing it.
 */
internal class SelectionListenerAdapter(private val callback: (OptionItem) -> Unit) : ItemClickListener2 {

    override fun onItemClick(item: OptionItem) {
        callback.invoke(item)
    }
}
