/*
 * Kinds of recap button events carried in a RecapResponse to the receiver.
 */
package unnamed

enum class ClickType {
    ADD, DONE, BACKBUTTON
}
