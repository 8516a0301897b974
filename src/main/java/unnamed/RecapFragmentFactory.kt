/*
 * Builds an OptionsRecapFragment whose arguments carry the receiver under RECEIVER_KEY, which
 * onCreate requires.
 */
package unnamed

import android.os.Bundle

open class RecapFragmentFactory{
    fun newInstance(receiver: ObjectResultReceiver<RecapResponse>): OptionsRecapFragment {
        val args = Bundle()
        args.putParcelable(OptionsRecapFragment.RECEIVER_KEY, receiver)
        val fragment = OptionsRecapFragment()
        fragment.arguments = args
        return fragment
    }

}
