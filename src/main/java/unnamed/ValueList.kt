/*
 * Base holder that exposes the Item list it receives as values.
 */
package unnamed

internal open class ValueList(allValue: List<Item>) {
    val values = allValue
}
