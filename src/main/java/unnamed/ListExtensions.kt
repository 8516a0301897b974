package unnamed

/**
 * Puts the item in place of the list's equal element, or appends it when the list has none, so the
 * list never holds two equal elements (a re-priced brand or cocktail keeps its place).
 */
fun <T> MutableList<T>.addOrReplace(item: T) {
    val index = indexOf(item)
    if (index >= 0) set(index, item) else add(item)
}
