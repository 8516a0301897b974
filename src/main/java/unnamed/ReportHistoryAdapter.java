/*
 * List adapter for the active app module's history reports, read straight from the login
 * response's shared HISTORY_REPORTS store on each count and item lookup. The constructor and
 * getCount put an empty store in place when none exists. getView fills a recycled row through
 * ReportViewHolder with a status line, a summary whose content depends on the module type, the
 * location, and either an icon or a cached photo thumbnail. countPendingReports counts the reports
 * not yet uploaded.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibedor.cpgcamera.content.AppReport.CPGReportRecent;
import com.mibedor.cpgcamera.managers.SessionManager.CPGReport;
import com.mibedor.cpgcamera.managers.SessionManager.OPPCPGReportData;
import com.mibedor.cpgcamera.managers.SessionManager.THSCPGReportData;
import com.mibedor.cpgcamera.managers.SessionManager.User;
import com.mibedor.cpgcamera.modules.DtaAppModule;
import com.mibedor.cpgcamera.modules.GenericAppModule;
import com.mibedor.cpgcamera.modules.MgrAppModule;
import com.mibedor.cpgcamera.modules.NppAppModule;
import com.mibedor.cpgcamera.modules.OppAppModule;
import com.mibedor.cpgcamera.modules.OpsAppModule;
import com.mibedor.cpgcamera.modules.StsAppModule;
import com.mibedor.cpgcamera.modules.ThsAppModule;
import com.mibedor.cpgcamera.utils.SwipeGestureListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ReportHistoryAdapter extends ReportListAdapter {

    ReportsFragment fragment;
    Activity activity;
    GestureDetector gestureDetector;
    /**
     * Captured once at construction and used by getView's per-module branches, while the count and
     * items are re-read from the login response on every call.
     */
    GenericAppModule appModule;

    public ReportHistoryAdapter(final ReportsFragment fragment) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();

        this.gestureDetector = new GestureDetector(activity, new SwipeGestureListener());

        // Puts an empty store in place so getCount and getItem find a store on first use.
        if (User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS == null) {
            User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS = new CPGReportRecent();
        }

        this.appModule = User.LOGIN_RESPONSE.getActiveAppModule();
    }

    @Override
    public int getCount() {
        // Checked again on each count, so a store later set to null is replaced with an empty one.
        if (User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS == null) {
            User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS = new CPGReportRecent();
        }
        return User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports.size();
    }

    @Override
    public long countPendingReports() {
        // Unlike getCount, each link of the chain is checked, and 0 is returned for a missing
        // module, report, store or list instead of throwing.
        if (User.LOGIN_RESPONSE.getActiveAppModule() == null) return 0;
        if (User.LOGIN_RESPONSE.getActiveAppModule().getAppReport() == null) return 0;
        if (User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS == null) return 0;
        if (User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports == null)
            return 0;

        int countPendings = 0;
        for (int i = 0; i < this.getCount(); i++) {
            // Null entries are skipped; for example, entries [uploaded, null, pending, pending]
            // give 2.
            if (this.getItem(i) == null) continue;
            if (!((CPGReport) this.getItem(i)).isReportUploaded()) {
                countPendings++;
            }
        }
        return countPendings;
    }

    @Override
    public Object getItem(int position) {
        return User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the slot, not the report.
        return position;
    }

    /**
     * Thumbnail cache keyed by the report id as a string; this class only adds entries, so a
     * thumbnail loaded once is reused for that id.
     */
    private HashMap<String, Bitmap> bitmaps = new HashMap<>();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ReportViewHolder holder;

        // A new row is inflated and its views are looked up once; the holder is stored as the tag
        // so recycled rows reuse it.
        if (convertView == null) {
            convertView = fragment.getActivity().getLayoutInflater()
                    .inflate(R.layout.report_list_item, parent, false);

            holder = new ReportViewHolder();

            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.contentLayout);
            holder.headerLayout = (RelativeLayout) convertView.findViewById(R.id.headerLayout);
            holder.titleText = (TextView) convertView.findViewById(R.id.titleText);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
            holder.detailLayout = (LinearLayout) convertView.findViewById(R.id.detailLayout);
            holder.statusText = (TextView) convertView.findViewById(R.id.statusText);
            holder.detailText = (TextView) convertView.findViewById(R.id.detailText);
            holder.locationText = (TextView) convertView.findViewById(R.id.locationText);

            convertView.setTag(holder);
        } else {
            holder = (ReportViewHolder) convertView.getTag();
        }

        // getDimension returns pixels; the value is cast to int and passed as the thumbnail size
        // to getPhotoBitmapThumb.
        int heightDP = (int) (activity.getResources().getDimension(R.dimen.gallery_thumbnail));

        CPGReport report = (CPGReport) getItem(position);

        holder.titleText.setText(activity.getString(R.string.td_titulo));
        // The title shows only for reports not yet uploaded; the Ops branch below overrides this.
        holder.titleText.setVisibility(report.isReportUploaded() ? TextView.GONE : TextView.VISIBLE);

        if (!report.isReportUploaded()) {
            holder.statusText.setText("Not Sent");
        } else {
            // Uploaded reports show their date, which formatDate turns into "Today - HH:mm" when
            // it falls on the current day.
            holder.statusText.setText(formatDate(report.getDateString(), "MM/dd/yy HH:mm"));
        }

        // The in-progress THS entry and each saved one count as a bar. For example, one adding
        // entry with 3 handles plus saved entries with 2 and 4 give "3 Bars / 9 handles".
        if (appModule instanceof ThsAppModule) {
            int totalBars = 0;
            int totalHandles = 0;
            if (report.getAddingTHSData() != null) {
                totalBars++;
                totalHandles += report.getAddingTHSData().getHandles();
            }
            if (report.getThsData() != null) {
                for (THSCPGReportData data : report.getThsData()) {
                    totalBars++;
                    totalHandles += data.getHandles();
                }
            }

            holder.detailText.setText(totalBars + " Bars / " + totalHandles + " handles");
        }
        if (appModule instanceof DtaAppModule) {
            holder.detailText.setText(report.getTotalCases());
        }
        // The brand count comes from report.data, with null treated as 0. Exactly one brand shows
        // that brand's name when the login response's mode flag is set, or "1 Brand" otherwise; 0
        // gives "0 Brands" and 3 gives "3 Brands".
        if ((appModule instanceof MgrAppModule) || (appModule instanceof NppAppModule)) {
            int totalBrands = 0;
            if (report.data != null) {
                totalBrands = report.data.size();
            }
            else {
                totalBrands = 0;
            }
            String brandsString = totalBrands + " Brands";
            if (totalBrands == 1) {
                if (User.LOGIN_RESPONSE.isLagunitasMode()) {
                    brandsString = report.getAddingBrandData().brand_name;
                }
                else {
                    brandsString = "1 Brand";
                }
            }
            holder.detailText.setText(brandsString);
        }

        // Each OPP entry, in-progress and saved, counts as one promotion and adds its brand count.
        // For example, an adding entry with 2 brands plus one saved entry with 3 give "2
        // Promotions / 5 brands".
        if (appModule instanceof OppAppModule) {
            int totalPromotions = 0;
            int totalBrands = 0;
            if (report.getAddingOPPData() != null) {
                totalPromotions++;
                totalBrands += report.getAddingOPPData().getBrandsData().size();
            }
            if (report.getOppData() != null) {
                for (OPPCPGReportData data : report.getOppData()) {
                    totalPromotions++;
                    totalBrands += data.getBrandsData().size();
                }
            }

            holder.detailText.setText(totalPromotions + " Promotions / " + totalBrands + " brands");
            holder.detailText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }

        // Session length is the difference in milliseconds, and hours appear only after a full
        // hour. For example, 3,725,000 ms is 1 h, 62 min and 3725 s, giving "01h 02m 05s"; 125,000
        // ms gives "02m 05s".
        if (appModule instanceof StsAppModule) {
            long diff = report.getEndSessionTime() - report.getStartSessionTime();
            String sessionTime;
            if (TimeUnit.MILLISECONDS.toHours(diff) > 0) {
                sessionTime = String.format(
                        "%02dh %02dm %02ds",
                        TimeUnit.MILLISECONDS.toHours(diff),
                        TimeUnit.MILLISECONDS.toMinutes(diff) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(diff)),
                        TimeUnit.MILLISECONDS.toSeconds(diff) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(diff)));
            } else {
                sessionTime = String.format(
                        "%02dm %02ds",
                        TimeUnit.MILLISECONDS.toMinutes(diff) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(diff)),
                        TimeUnit.MILLISECONDS.toSeconds(diff) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(diff)));
            }
            holder.detailText.setText(sessionTime);
        }

        holder.locationText.setText(report.getLocationString());

        // Ops reports show a fixed icon chosen by the survey flag instead of a photo, and their
        // title always shows. Once uploaded, it shows the score in light gray, or is blank for
        // flagged surveys; otherwise it shows "Not sent" in red.
        if (appModule instanceof OpsAppModule) {
            boolean youngsMarketSurvey = report.isYoungsMarketSurvey();

            holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            if(youngsMarketSurvey) {
                holder.thumbnail.setImageResource(R.drawable.icon_youngs);
                holder.thumbnail.setBackgroundColor(Color.TRANSPARENT);
            } else {
                holder.thumbnail.setImageResource(R.drawable.icon_checklist);
                holder.thumbnail.setBackgroundColor(Color.TRANSPARENT);
            }

            holder.titleText.setVisibility(TextView.VISIBLE);
            if (report.isReportUploaded()) {
                if(youngsMarketSurvey) {
                    holder.titleText.setText(null);
                } else {
                    holder.titleText.setText(String.valueOf(report.getScore()));
                    holder.titleText.setTextColor(Color.LTGRAY);
                }
            } else {
                holder.titleText.setText("Not sent");
                holder.titleText.setTextColor(Color.RED);
            }
        } else {
            // Other modules load each report's thumbnail once. A null bitmap is not cached, so it
            // is retried on the next bind, and an exception is logged without setting the image.
            try {
                if (!bitmaps.containsKey(String.valueOf(report.id))) {
                    Bitmap photoBitmap = report.getPhotoBitmapThumb(activity, heightDP);
                    if(photoBitmap != null) {
                        bitmaps.put(String.valueOf(report.id), photoBitmap);
                    }
                }
                holder.thumbnail.setImageBitmap(bitmaps.get(String.valueOf(report.id)));
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }


        return convertView;
    }

    /**
     * Parses date with pattern and returns "Today - HH:mm" when it falls on the current day. A
     * value for today at 09:15 gives "Today - 09:15"; any other day, or a parse failure, returns
     * the input unchanged.
     */
    private String formatDate(String date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);

        Date d;
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }

        if (DateUtils.isToday(d.getTime())) {
            return "Today - " + new SimpleDateFormat("HH:mm", Locale.US).format(d.getTime());
        }

        return date;
    }

}
