/*
 * Wraps the candidate division quantities as a ValueList of Items.
 */
package unnamed

internal class DivisionValues(allValue: List<Item>) : ValueList(allValue)
