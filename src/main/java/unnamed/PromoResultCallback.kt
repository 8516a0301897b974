/*
 * Handles the recap screen's result: BACKBUTTON pops one entry, ADD goes back to the option
 * choice, and any other click returns to the summary or moves the flow on.
 */
package unnamed

internal class PromoResultCallback(private val flow: PromoFlowController) : ObjectResultReceiver<RecapResponse>() {
    override fun onCallback(result: RecapResponse) = handleResult(result)

    private fun handleResult(result: RecapResponse) {
        if (result.clickType == ClickType.BACKBUTTON) {
            flow.activity.supportFragmentManager.popBackStack()
        } else if (result.clickType == ClickType.ADD) {
            // Outside an active flow the OptionsFragment entry is still on the back stack; inside
            // one, the flow restarts from its first screen.
            if (!PromoFlowController.flowActive) {

                // returns to OptionsFragment instance
                flow.activity.supportFragmentManager!!.popBackStack(OptionsFragment::class.java.simpleName, 0)
            } else {
                // set openCount to zero value and starts navigate() to open Options screen if exists

                PromoFlowController.openCount = 0
                flow.navigate()
            }

        } else {
            // Flag 0 in the named pops keeps the named entry on screen instead of popping it too;
            // this branch pops synchronously.
            if (PromoFlowController.flowActive) {
                // returns to ReportSummaryFragment instance

                flow.activity.supportFragmentManager!!.popBackStackImmediate(PromosReportSummaryFragment::class.java.simpleName, 0)
            } else {
                flow.navigate()
            }
        }
    }
}
