/*
 * ListView adapter for promotion report entries, each row showing a title, a photo or brand count,
 * brand names and a thumbnail. Rows reuse views through a ReportRowHolder stored as the view tag.
 * Every getView call registers the row's thumbnail view by position and starts a PreviewLoadTask
 * for the report's first photo file; the adapter owns the bitmap cache and position-to-view map
 * those tasks use. Construction reads the active app module from the login response and creates
 * its history-report holder when it is missing.
 */
package com.mibedor.cpgcamera.adapters;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.content.AppReport;
import com.mibedor.cpgcamera.managers.SessionManager.CPGReport;
import com.mibedor.cpgcamera.managers.SessionManager.OPPCPGReportData;
import com.mibedor.cpgcamera.managers.SessionManager.User;
import com.mibedor.cpgcamera.modules.GenericAppModule;
import com.mibedor.cpgcamera.utils.PhotoData;

import java.util.ArrayList;
import java.util.HashMap;

public class PromotionReportAdapter extends BaseAdapter {

	androidx.fragment.app.Fragment fragment;
	private ArrayList<OPPCPGReportData> reports;
	public CPGReport report;
	int thumbnailSize;
	HashMap<String, Bitmap> previewCache = new HashMap<>();
	HashMap<Integer, ImageView> imageViews;
	GenericAppModule appModule;

	public ArrayList<OPPCPGReportData> getReports() {
		return reports;
	}

	public HashMap<String, Bitmap> getPreviewCache() {
		return previewCache;
	}

	public PromotionReportAdapter(
			androidx.fragment.app.Fragment fragment,
			CPGReport report,
			ArrayList<OPPCPGReportData> reports
	) {
		this.fragment = fragment;
		// The given entries are copied into a new list, so later changes to the caller's list
		// don't reach the adapter.
		this.reports = new ArrayList<OPPCPGReportData>();
		this.reports.addAll(reports);
		this.report = report;
		// Thumbnail size is the dimension resource in pixels, truncated to int, and is passed to
		// the image loader for every preview.
		thumbnailSize = (int) fragment.getActivity().getResources().getDimension(R.dimen.promo_thumbnail_size);

		imageViews = new HashMap<>();
		if (User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS == null) {
			User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS = new AppReport.CPGReportRecent();
		}

		appModule = User.LOGIN_RESPONSE.getActiveAppModule();
	}

	@Override
	public int getCount() {
		return reports.size();
	}

	@Override
	public Object getItem(int position) {
		return reports.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parentView) {
		ReportRowHolder rowHolder;
		View returnView = null;


		if (convertView == null) {
			returnView = fragment.getActivity().getLayoutInflater().inflate(
					R.layout.item_promotion_report,
					parentView,
					false
			);

			rowHolder = new ReportRowHolder();
			rowHolder.container = (LinearLayout) returnView.findViewById(R.id.y_ll_mainPanel);
			rowHolder.photoPanel = (RelativeLayout) returnView.findViewById(R.id.y_rl_photoPanel);
			rowHolder.thumbnail = (ImageView) returnView.findViewById(R.id.y_iv_thumbnail);
			rowHolder.footerPanel = (LinearLayout) returnView.findViewById(R.id.y_ll_footerPanel);
			rowHolder.titleView = (TextView) returnView.findViewById(R.id.y_tv_title);
			rowHolder.countView = (TextView) returnView.findViewById(R.id.y_tv_photosCount);
			rowHolder.brandsView = (TextView) returnView.findViewById(R.id.y_tv_brandsText);
			returnView.setTag(rowHolder);
		} else {
			returnView = convertView;
			rowHolder = (ReportRowHolder) returnView.getTag();
		}

		OPPCPGReportData report = (OPPCPGReportData) getItem(position);
		int photosCount = 0;
		// The brand count is the size of the brands data list; it is shown when the report
		// supports brands or has a positive brand count.
		photosCount += report.getBrandsData().size();
		rowHolder.titleView.setText(report.getPromotionName());
		if (!report.isSupportBrands() && report.getCountOfBrands() <= 0)
		{
			// Example: a report without brand support, zero brands and three photo files shows "3
			// Photo" and clears the brand text.
			rowHolder.countView.setText(report.getPhotoFiles().size() + " Photo");
			rowHolder.brandsView.setText(null);
		}
		else
		{
			rowHolder.countView.setText(photosCount + " Brands");
			rowHolder.brandsView.setText(report.getBrandNamesForEditSurveyAdapter());
		}

		// A recycled view is registered under its new position, so a task that finishes later sets
		// its image on whichever view that position maps to at that time.
		imageViews.put(position, rowHolder.thumbnail);

		// Only the first photo file is previewed, so each report needs at least one photo file
		// here.
		new PreviewLoadTask(
				this,
				((PhotoData) report.getPhotoFiles().get(0)).getFileName(),
				position
		).execute();
		return returnView;
	}
}
