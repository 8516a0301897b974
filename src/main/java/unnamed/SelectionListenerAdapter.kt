/*
 * Forwards each item click from an option list to the wrapped callback function.
 */
package unnamed

internal class SelectionListenerAdapter(private val callback: (OptionItem) -> Unit) : OptionItemClickListener {

    override fun onItemClick(item: OptionItem) {
        callback.invoke(item)
    }
}
