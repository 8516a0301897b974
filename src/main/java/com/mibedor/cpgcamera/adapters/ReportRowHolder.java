/*
 * Holds the child views of one promotion report row, found once at inflation and reused through
 * the row view's tag.
 */
package com.mibedor.cpgcamera.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ReportRowHolder {
	LinearLayout container;
	RelativeLayout photoPanel;
	ImageView thumbnail;
	LinearLayout footerPanel;
	TextView titleView;
	TextView countView;
	TextView brandsView;
}
