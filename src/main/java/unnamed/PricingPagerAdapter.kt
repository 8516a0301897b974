/*
 * Serves the fragment's price item fragments to the ViewPager by position, one page per list
 * entry.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

internal class PricingPagerAdapter(owner: PricingFragment, fm: FragmentManager, fragments: MutableList<PriceItem>) :
        FragmentStatePagerAdapter(fm) {

    /**
     * Holds the same list reference the fragment passed in, so changes to its items change the
     * count.
     */
    private val fragmentList: MutableList<PriceItem> = fragments

    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }
}
