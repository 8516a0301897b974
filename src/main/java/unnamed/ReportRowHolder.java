/*
 * Keeps a history row's child views so reused rows are refilled without rebuilding them.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ReportRowHolder
{
	protected ImageView brandIcon;
	protected TextView titleView;
	protected TextView subtitleView;
	protected TextView detailView;
	protected TextView extraView;
}
