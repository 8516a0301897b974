/*
 * Lists the nested reports of the session's current report, reading SessionManager on every call
 * instead of keeping a copy. After that list changes, callers must call notifyDataSetChanged, as
 * RemoveConfirmListener and the fragment's onResume do. Each row shows a date, a bars and handles
 * summary for THS or Ops modules, the location and a cached thumbnail.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.modules.GenericAppModule;
import com.mibedor.cpgcamera.modules.OpsAppModule;
import com.mibedor.cpgcamera.modules.ThsAppModule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

class NestedReportListAdapter extends BaseAdapter {

    Activity activity;
    NestedSurveysListFragment fragment;
    /**
     * The active module is read once here, so a later module change is not seen by this adapter.
     */
    private GenericAppModule appModule;
    /**
     * Keyed by the report id as a string; entries are never removed here, and a null thumbnail is
     * not stored, so loading it is tried again on the next draw.
     */
    private Map<String, Bitmap> thumbnailCache = new HashMap<>();

    NestedReportListAdapter(NestedSurveysListFragment newFragment) {
        fragment = newFragment;
        activity = fragment.getActivity();
        appModule = SessionManager.User.LOGIN_RESPONSE.getActiveAppModule();
    }

    public int getCount() {
        // Any missing piece, whether module, current report or nested list, yields an empty list
        // rather than a failure.
        if (appModule == null || SessionManager.getCurrentReport() == null || SessionManager.getCurrentReport().getNestedTHSReports() == null) {
            return 0;
        }
        return SessionManager.getCurrentReport().getNestedTHSReports().size();
    }

    public Object getItem(int position) {
        return SessionManager.getCurrentReport().getNestedTHSReports().get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        NestedReportViewHolder h;
        // getDimension returns pixels as a float, truncated here to a whole pixel width for the
        // thumbnail.
        int thumbnailWidth = (int) activity.getResources().getDimension(R.dimen.listitem_photo_width);

        if (v == null) {
            LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
            v = inflater.inflate(R.layout.report_item2, parent, false);

            h = new NestedReportViewHolder();
            h.containerLayout = (LinearLayout) v.findViewById(R.id.containerlayout);
            h.infoLayout = (RelativeLayout) v.findViewById(R.id.infolayout);
            h.titleText = (TextView) v.findViewById(R.id.titletext);
            h.thumbnailImage = (ImageView) v.findViewById(R.id.thumbnailimage);
            h.handlesLayout = (LinearLayout) v.findViewById(R.id.handleslayout);
            h.dateText = (TextView) v.findViewById(R.id.datetext);
            h.barsText = (TextView) v.findViewById(R.id.barstext);
            h.locationText = (TextView) v.findViewById(R.id.locationtext);

            v.setTag(h);
        } else {
            h = (NestedReportViewHolder) v.getTag();
        }

        final SessionManager.CPGReport report = (SessionManager.CPGReport) getItem(position);


        h.titleText.setVisibility(View.GONE);

        h.dateText.setText(formatDate(report.getDateString(), "MM/dd/yy HH:mm"));

        // An in-progress THS entry counts as one bar and each saved entry as one more. For
        // example, adding data with 3 handles plus saved entries with 2 and 4 handles shows "3
        // Bars / 9 handles".
        if (appModule instanceof ThsAppModule || appModule instanceof OpsAppModule) {
            int handles = 0;
            int bars = 0;
            if (report.getAddingTHSData() != null) {
                handles += report.getAddingTHSData().getHandles();
                bars++;
            }
            if (report.getThsData() != null) {
                for (SessionManager.THSCPGReportData data : report.getThsData()) {
                    handles += data.getHandles();
                    bars++;
                }
            }
            h.barsText.setText(bars + " Bars / " + handles + " handles");
        }

        h.locationText.setText(report.getLocationString());

        try {
            // The thumbnail is loaded at most once per report id while it returns non-null.
            if (!thumbnailCache.containsKey(String.valueOf(report.id))) {
                Bitmap thumbnail = report.getPhotoBitmapThumb(activity, thumbnailWidth);
                if (thumbnail != null) {
                    thumbnailCache.put(String.valueOf(report.id), thumbnail);
                }
            }
            // Any exception while loading or setting the image is swallowed and clears the image
            // view.
            h.thumbnailImage.setImageBitmap(thumbnailCache.get(String.valueOf(report.id)));
        } catch (Exception ignored) {
            h.thumbnailImage.setImageBitmap(null);
        }

        return v;
    }

    /**
     * Parses the date with the given pattern; a date falling on today becomes "Today - " plus hour
     * and minute, for example "Today - 14:05". Any other date, and any string that fails to parse,
     * is returned unchanged.
     */
    private String formatDate(String dateStr, String format) {
        SimpleDateFormat fmt = new SimpleDateFormat(format, Locale.US);
        Date date;
        try {
            date = fmt.parse(dateStr);
        } catch (ParseException e) {
            return dateStr;
        }

        if (DateUtils.isToday(date.getTime())) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.US);
            dateStr = "Today - " + dateFormat.format(date.getTime());
        }
        return dateStr;
    }
}
