package unnamed

/*
* Interface used to allow Fragments to implement a method which checks for completeness.
* */
interface ValidityCheck {

    /**
     * Implementations define completeness; the interface sets no rule for callers.
     */
    fun isComplete(): Boolean

}
