/*
 * Final summary screen for the current session report. onCreateView fills in location, user, start
 * date, the share of native brands and four manual ratio answers, and starts loading the optional
 * image on a background thread. The upload button runs submitReport, which trims the recent
 * locations and stamps the report with ids, times and user details. It then either leaves the
 * upload for later in offline mode or calls uploadReport. Upload callbacks store a Runnable in
 * uploadCallback and post it at once if resumed; otherwise onResume posts it. goToHistory puts the
 * report first in history for a later upload.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.beans.OPSBeans.OPSDataItem;
import com.mibedor.cpgcamera.API.beans.OPSBeans.OPSScreenFlow;
import com.mibedor.cpgcamera.API.volley.Location;
import com.mibedor.cpgcamera.managers.BitmapLoader;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.managers.SessionManager.CPGReport;
import com.mibedor.cpgcamera.managers.SessionManager.CPGReportData;
import com.mibedor.cpgcamera.managers.SessionManager.THSCPGReportData;
import com.mibedor.cpgcamera.utils.BitmapMemoryCache;
import com.mibedor.cpgcamera.utils.NetworkUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class YoungsMarketReportSummaryFragment extends BaseFragment implements BackPressHandler, CPGAPI.WebServices.UploadReportListener {
	/**
	 * Set only through newInstance; a null name skips image loading entirely.
	 */
	private String imageName;
	/**
	 * Created in loadImage on the calling thread before the loader thread starts, so ImageLoadTask
	 * finds it already set.
	 */
	BitmapLoader imageLoader;
	ImageView imageView;
	RelativeLayout imageContainer;
	/**
	 * Shared cache singleton: ImageLoadTask hands it to the downloader, and ImageLoadUiUpdate
	 * reads the bitmap from it.
	 */
	BitmapMemoryCache bitmapCache = BitmapMemoryCache.getInstance();
	/**
	 * Key under which the summary image is stored in and read from the shared cache; every
	 * instance uses the same key "0".
	 */
	String imageKey = "0";
	/**
	 * Pending result action from an upload callback. It stays non-null from the callback until the
	 * runnable clears it, and onResume posts it again while it is set.
	 */
	Runnable uploadCallback;
	
	public static YoungsMarketReportSummaryFragment newInstance(String imageName) {
		YoungsMarketReportSummaryFragment fragment = new YoungsMarketReportSummaryFragment();
		fragment.imageName = imageName;
		return fragment;
	}

	/**
	 * The report is looked up on every call rather than kept, so each step sees whatever report
	 * the session holds at that moment.
	 */
	protected CPGReport getReport() {
		return SessionManager.getCurrentReport();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_report_summary, container, false);
		TextView locationName = (TextView) view.findViewById(R.id.reportsummary_fragment_headertext);
		TextView locationID = (TextView) view.findViewById(R.id.reportsummary_fragment_header_subtext);
		Button uploadBtn = (Button) view.findViewById(R.id.reportsummary_fragmemt_btn_upload);
		TextView textUserName = (TextView) view.findViewById(R.id.reportsummary_fragment_summary_text3);
		TextView textDate = (TextView) view.findViewById(R.id.reportsummary_fragment_summary_text2);
		TextView textNativeBrands = (TextView) view.findViewById(R.id.reportsummary_fragment_summary_text1);
		TextView textCocktailList = (TextView) view.findViewById(R.id.reportsummary_fragment_summary_text4);
		TextView textSpiritList = (TextView) view.findViewById(R.id.reportsummary_fragment_summary_text5);
		TextView textWineGlass = (TextView) view.findViewById(R.id.reportsummary_fragment_summary_text6);
		TextView textWineBottle = (TextView) view.findViewById(R.id.reportsummary_fragment_summary_text7);
		imageView = (ImageView) view.findViewById(R.id.reportsummary_fragment_summary_thishotimage);
		imageContainer = (RelativeLayout) view.findViewById(R.id.reportsummary_fragment_summary_thishotimage_container);

		// Loading starts before the report fields are filled; the image appears later, when
		// ImageLoadUiUpdate runs on the UI thread.
		loadImage(imageName, imageView);
		uploadBtn.setOnClickListener(new SubmitClickListener(this));

		
		// Without a report only the two header texts get "N/A", and the summary texts keep
		// whatever the layout defines.
		if (getReport() != null) {
			locationName.setText(getReport().location_name);
			locationID.setText(getReport().locationID);

			textUserName.setText(SessionManager.User.FIRST_NAME + " " + SessionManager.User.LAST_NAME);

			// Short date and time style, formatted in the device's default locale.
			DateFormat dateFormat = SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.SHORT,
					SimpleDateFormat.SHORT);
			textDate.setText(dateFormat.format(getReport().startDate));

			// calculate Native Brands;
			textNativeBrands.setText(null);
			// Without a root flow no percentage is computed, and the check further down shows "-".
			OPSScreenFlow summoryFlow = getReport().getRootOPSScreenFlow();
			if (summoryFlow != null) {
				ArrayList<CPGReport> allBrandsData = new ArrayList<CPGReport>();
				// The list is handed over to be filled, and only its contents after the call are
				// counted.
				summoryFlow.filteredNestedTHSReportsToUpload(getReport().getNestedTHSReports(), allBrandsData);

				if (allBrandsData != null && allBrandsData.size() > 0) {
					long allBrandsCount = 0;
					long nativeBrandsCount = 0;
					LocalDataStore localStore = LocalDataStore.getInstance(getActivity());
					Iterator<CPGReport> iter = allBrandsData.iterator();
					while (iter.hasNext()) {
						CPGReport report = iter.next();
						// Null THS data or null brand lists are skipped, not counted.
						if (report.getThsData() != null) {
							Iterator<THSCPGReportData> thsIter = report.getThsData().iterator();
							while (thsIter.hasNext()) {
								THSCPGReportData thsData = thsIter.next();
								if (thsData.getBrandsData() != null) {
									Iterator<CPGReportData> iterator = thsData.getBrandsData().iterator();
									while (iterator.hasNext()) {
										CPGReportData data = iterator.next();
										// brand_id is parsed as an int and looked up in the local
										// store. Every brand adds to the total, and only brands
										// flagged native_brand add to the numerator.
										if (true == localStore.getBrand(Integer.valueOf(data.brand_id).intValue()).native_brand) {
											nativeBrandsCount++;
										}

										allBrandsCount++;
									}
								}
							}
						}

					}

					if (0 < allBrandsCount) {
						// For example, 3 native brands out of 8 give 0.375, which the percent
						// format with at most two fraction digits shows as 37.5% (the exact text
						// depends on the locale).
						float ratio = (float) nativeBrandsCount / allBrandsCount;
						NumberFormat format = NumberFormat.getPercentInstance();
						format.setMaximumFractionDigits(2);
						textNativeBrands.setText(format.format(ratio));
					}
				}

			}

			// The native-brands text was set to null before counting, so it is still empty when
			// the flow is missing, nothing was collected or no brands were found; "-" is shown in
			// those cases.
			if (TextUtils.isEmpty(textNativeBrands.getText())) {
				textNativeBrands.setText("-");
			}

			// Each pair names two summary question types to look up in the root flow; getRatioText
			// falls back to "-".
			textCocktailList.setText(getRatioText("CocktailListNumerator", "CocktailListDenominator"));

			textSpiritList.setText(getRatioText("SpiritsListNumerator", "SpiritsListDenominator"));


			textWineGlass.setText(getRatioText("WineByTheGlassNumerator",
					"WineByTheGlassDenominator"));

			textWineBottle.setText(getRatioText("WineByTheBottleNumerator",
					"WineByTheBottleDenominator"));

		} else {
			locationName.setText("N/A");
			locationID.setText("N/A");
		}

		return view;
	}

	/**
	 * Does nothing for a null name. Otherwise ImageLoadTask runs on a new maximum-priority thread,
	 * so the download stays off the UI thread.
	 */
	private void loadImage(final String name, final ImageView imageView) {
		if (name != null) {
			imageLoader = new BitmapLoader(getActivity());

			Thread imageLoaderThread = new Thread(new ImageLoadTask(this, name, imageView));

			imageLoaderThread.setPriority(Thread.MAX_PRIORITY);
			imageLoaderThread.start();
		}
	}

	/**
	 * Returns the numerator answer divided by the denominator answer as a percent with at most two
	 * fraction digits, so answers "3" and "4" give 75%. It returns "-" when the root flow or
	 * either item is missing, when either item is not of type Manual (ignoring case), when the
	 * denominator is 0, or when an answer is null or does not parse, since the exception is
	 * caught. It is called only where getReport() is not null.
	 */
	private String getRatioText(String nominator, String denominator) {
		OPSScreenFlow rootFlow = getReport().getRootOPSScreenFlow();
		if (rootFlow == null) {
			return "-";
		}
		OPSDataItem nominatorDataItem = rootFlow.findDataItemBySummaryScreenQuestionType(
				nominator);
		OPSDataItem denominatorDataItem = rootFlow.findDataItemBySummaryScreenQuestionType(
				denominator);
		// Only answers of type Manual are read as numbers.
		if (nominatorDataItem != null && denominatorDataItem != null && nominatorDataItem.getType().equalsIgnoreCase("Manual")
				&& denominatorDataItem.getType().equalsIgnoreCase("Manual")) {
			try {
				float nominatorValue = Float.parseFloat(nominatorDataItem.getAnswerValue());
				float denominatorValue = Float.parseFloat(denominatorDataItem.getAnswerValue());

				if (0 != denominatorValue) {
					float ratio = nominatorValue / denominatorValue;
					NumberFormat format = NumberFormat.getPercentInstance();
					format.setMaximumFractionDigits(2);
					return format.format(ratio);
				}
			} catch (Exception e) {
				// just continue
			}
		}

		return "-";
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}
	
	@Override
	public boolean onBackPressed() {
		// Always returns true, with no other action.
		return true;
	}

	protected void submitReport() {
		// Keep only the last cached location in the recently used list
		ArrayList<Location> allUsedCacheLocations = SessionManager.getRecentlyUsedUniqueLocations();
		Location formObj = null;
		if (allUsedCacheLocations != null && SessionManager.User.LAST_CACHED_LOCATION != null) {
			// formObj ends as the first location whose name matches LAST_CACHED_LOCATION, ignoring
			// case. Setting it back to null after each miss leaves it null when nothing matches.
			for (int i = 0; i < allUsedCacheLocations.size(); i++) {
				formObj = allUsedCacheLocations.get(i);
				if (formObj.name.equalsIgnoreCase(SessionManager.User.LAST_CACHED_LOCATION)) {
					break;
				}
				formObj = null;
			}
		}

		// The stored list is replaced by this new one, which gets the matched location only when
		// one was found and otherwise stays empty.
		ArrayList<Location> NewallUsedCacheLocation = new ArrayList<Location>();
		if (formObj != null) {
			SessionManager.addRecentlyUsedLocation(NewallUsedCacheLocation, formObj);
		}
		SessionManager.setRecentlyUsedLocations(NewallUsedCacheLocation);

		// Random id in the range 0 to 999999. uniqueID below joins the current time in
		// milliseconds with a random UUID.
		getReport().id = new Random().nextInt(1000000);
		getReport().setDateStringNow();
		// Duration in milliseconds from the report's startDate to now; this step needs a current
		// report.
		long duration = new java.util.Date().getTime() - getReport().startDate.getTime();
		getReport().setDuration(duration);
		getReport().uniqueID = Long.toString(new java.util.Date().getTime()) + java.util.UUID.randomUUID().toString();
		getReport().setUserEmail(SessionManager.User.EMAIL);
		getReport().setUserName(SessionManager.User.FIRST_NAME);
		getReport().setUserLastName(SessionManager.User.LAST_NAME);
		getReport().setWarehouse(SessionManager.User.WAREHOUSE_ID);

		// In offline mode nothing is sent, and the dialog's button hands the report to
		// goToHistory; otherwise uploadReport tries to send it now.
		if (getReport().offline_mode == true) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setCancelable(false);
			builder.setMessage(getResources().getString(R.string.log_history_will_upload));
			builder.setPositiveButton(getResources().getString(R.string.ok_lowercase), new ReportDialogListener(this));
			builder.create().show();
		} else {
			uploadReport();
			
		}
		
	}
	
	/**
	 * Sets the report's survey flag on every call, including the repeat calls from
	 * onNestedReportUploaded. With no connection, a non-cancelable alert offers only a button that
	 * keeps the report through goToHistory.
	 */
	void uploadReport() {
		getReport().setYoungsMarketSurvey(true);
		if (NetworkUtils.isConnected(getActivity())) {
			CPGAPI.WebServices.UploadReport(getActivity(), this, getReport());
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setCancelable(false);
			builder.setMessage(getResources().getString(R.string.log_history_upload_fail));
			builder.setPositiveButton(getResources().getString(R.string.ok_lowercase), new UploadDialogListener(this));
			builder.create().show();
		}
		
	}

	@Override
	public void onReportUploaded(CPGReport report) {
		// Logs the uploaded report's id to Crashlytics, or "null" when no report is passed.
		FirebaseCrashlytics.getInstance().log("Uploaded report: "+(report!=null? report.id:"null"));
		SessionManager.saveSession(getActivity());
		/*
		 * The callback is only posted while the fragment is resumed;
		 * otherwise onResume posts it.
		 */
		uploadCallback = new YoungsMarketUploadSuccessRunnable(this);
		if(isResumed())
			new Handler().post(uploadCallback);
	}
	
	@Override
	public void onNestedReportUploaded(CPGReport report) {
		// Finishing a nested report does not end the flow; it starts uploadReport again for the
		// current report.
		uploadReport();
	}

	@Override
	public void onReportUploadFailed(CPGReport report) {
		// Same deferral as onReportUploaded, but the failure runnable keeps the report in history
		// through goToHistory.
		uploadCallback = new YoungsMarketUploadFailureRunnable(this);
		if(isResumed())
			new Handler().post(uploadCallback);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Posts again any result that arrived while the fragment was not resumed; each runnable
		// clears uploadCallback when it runs.
		if (uploadCallback != null)
			new Handler().post(uploadCallback);
	}
	
	/**
	 * With a report, it marks upload_later, empties the emails list, saves history, clears the
	 * current report and shows fragment 3. Without a report, a dialog explains and its button
	 * shows fragment 3; with no activity it goes to fragment 3 at once.
	 */
	public void goToHistory() {
		FragmentActivity act = getActivity();
		if (getReport() != null) {
			getReport().upload_later = true;
			getReport().emails = new ArrayList<>();
			// Inserting at index 0 puts this report first in the active module's history list.
			SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports.add(0,
					getReport());

			SessionManager.saveReportHistory(act);
			SessionManager.setCurrentReport(null);

			mainListener.showFragment(3, false, false);
		} else {
			if (act != null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(act);
				builder.setMessage("The report being sent might be removed or corrupted, please check the history items.");
				builder.setCancelable(true);
				builder.setPositiveButton("OK", new HistoryDialogListener(this));
				AlertDialog alert = builder.create();
				alert.show();
			} else {
				mainListener.showFragment(3, false, false);
			}
		}
	}

}
