/*
 * Wraps the candidate total quantities as a ValueList of Items.
 */
package unnamed

internal class TotalValues(allValue: List<Item>) : ValueList(allValue)
