/*
 * Holds the views of one recent promo row, so that a reused row can be bound from its tag without
 * calling findViewById again.
 */
package unnamed

import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

class RecentViewHolder {
    lateinit var rootView: RelativeLayout
    lateinit var logoView: ImageView
    lateinit var dateView: TextView
    lateinit var promotionsView: TextView
    lateinit var locationView: TextView
    lateinit var syncButton: Button
    lateinit var nextButton: Button
}
