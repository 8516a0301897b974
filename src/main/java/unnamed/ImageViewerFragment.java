/*
 * Shows a report's final photo in a view that zooms up to 4x. The arguments pick the report:
 * TARGET 0 uses the running report, or its running nested report, and TARGET 1 searches the active
 * module's history reports for REPORT_ID. The class of the active module decides how the photo is
 * drawn. Four module types draw it plainly, ThsAppModule and OpsAppModule draw it with bar data
 * chosen by BAR_ID, and OppAppModule draws it with OPP bar data. When no bitmap results an error
 * dialog is shown, and without a TARGET argument the view stays empty.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.managers.SessionManager.CPGReport;
import com.mibedor.cpgcamera.managers.SessionManager.OPPCPGReportData;
import com.mibedor.cpgcamera.managers.SessionManager.THSCPGReportData;
import com.mibedor.cpgcamera.modules.DtaAppModule;
import com.mibedor.cpgcamera.modules.GenericAppModule;
import com.mibedor.cpgcamera.modules.MgrAppModule;
import com.mibedor.cpgcamera.modules.NppAppModule;
import com.mibedor.cpgcamera.modules.OppAppModule;
import com.mibedor.cpgcamera.modules.OpsAppModule;
import com.mibedor.cpgcamera.modules.StsAppModule;
import com.mibedor.cpgcamera.modules.ThsAppModule;
import com.mibedor.cpgcamera.views.TouchImageView;

public class ImageViewerFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.image_viewer_layout, container, false);
        TouchImageView imageView = (TouchImageView) rootView.findViewById(R.id.topImageView);
        imageView.setMaxZoom(4f);
        Context context = this.getContext();
        Bitmap imageBitmap = null;

        // TARGET 0 shows the running report, TARGET 1 a history report looked up by REPORT_ID
        if (this.getArguments().containsKey("TARGET")) {
            // TARGET arrives as a string, and a value that is not a number throws
            // NumberFormatException.
            int TARGET = Integer.valueOf(this.getArguments().getString("TARGET"));
            GenericAppModule activeAppModule = SessionManager.User.LOGIN_RESPONSE.getActiveAppModule();

            // These four module types draw the final photo without any bar data.
            if (activeAppModule instanceof DtaAppModule || activeAppModule instanceof MgrAppModule ||
                    activeAppModule instanceof NppAppModule || activeAppModule instanceof StsAppModule) {
                if (TARGET == 0) {
                    CPGReport cpgReport = this.getCurrentReport();
                    // A null drawing leaves imageBitmap null, which leads to the error dialog
                    // further down.
                    if (cpgReport.drawFinalPhoto(getActivity()) != null) {
                        imageBitmap = this.getCurrentReport().drawFinalPhoto(getActivity()).getImageBitmap();
                    }
                } else if (TARGET == 1) {
                    int reportId = Integer.valueOf(this.getArguments().getString("REPORT_ID"));
                    // This loop does not stop at the first match, so if several history reports
                    // share the id the last one is shown. With no match the bitmap stays null.
                    for (CPGReport report: SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports) {
                        if (report.id == reportId) {
                            CPGReport targetReport = report;
                            imageBitmap = targetReport.drawFinalPhoto(this.getActivity()).getImageBitmap();
                        }
                    }
                }
            }
            if (activeAppModule instanceof ThsAppModule || activeAppModule instanceof OpsAppModule) {
                String barId = this.getArguments().getString("BAR_ID");
                // BAR_ID is optional and defaults to bar 0; "2" selects bar 2.
                int barIndex = barId != null ? Integer.parseInt(barId) : 0;
                if (TARGET == 0) {
                    CPGReport cpgReport = this.getCurrentReport();
                    // The bar data is taken from the same report that is drawn and passed into the
                    // drawing call.
                    THSCPGReportData thsBarData = cpgReport.getBarDataForIndex(barIndex);
                    if (cpgReport.drawFinalPhoto(getActivity()) != null) {
                        imageBitmap = this.getCurrentReport().drawFinalPhoto(getActivity(), thsBarData).getImageBitmap();
                    }
                } else if (TARGET == 1) {
                    int reportId = Integer.valueOf(this.getArguments().getString("REPORT_ID"));
                    for (CPGReport report: SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports) {
                        if (report.id == reportId) {
                            CPGReport targetReport = report;
                            THSCPGReportData thsBarData = targetReport.getBarDataForIndex(barIndex);
                            imageBitmap = targetReport.drawFinalPhoto(this.getActivity(), thsBarData).getImageBitmap();
                            // This loop stops at the first report with a matching id.
                            break;
                        }
                    }
                }
            }

            // OPP modules use getOPPBarDataForIndex and the drawFinalPhoto overload that takes OPP
            // data.
            if (activeAppModule instanceof OppAppModule) {
                String barId = this.getArguments().getString("BAR_ID");
                int barIndex = barId != null ? Integer.parseInt(barId) : 0;
                if (TARGET == 0) {
                    CPGReport cpgReport = this.getCurrentReport();
                    OPPCPGReportData oppBarData = cpgReport.getOPPBarDataForIndex(barIndex);
                    if (cpgReport.drawFinalPhoto(getActivity()) != null) {
                        imageBitmap = this.getCurrentReport().drawFinalPhoto(getActivity(), oppBarData).getImageBitmap();
                    }
                } else if (TARGET == 1) {
                    int reportId = Integer.valueOf(this.getArguments().getString("REPORT_ID"));
                    for (CPGReport report: SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports) {
                        if (report.id == reportId) {
                            CPGReport targetReport = report;
                            OPPCPGReportData oppBarData = targetReport.getOPPBarDataForIndex(barIndex);
                            imageBitmap = targetReport.drawFinalPhoto(this.getActivity(), oppBarData).getImageBitmap();
                            break;
                        }
                    }
                }
            }
                // A module type matched by no branch above, or a TARGET other than 0 or 1, also
                // leaves imageBitmap null and shows the dialog.
                if (imageBitmap == null) {
                    this.showErrorDialog(context);
                } else {
                    imageView.setImageBitmap(imageBitmap);
                }
        }

        return rootView;
    }

    @Override
    public boolean showsTabs() {
        return false;
    }

    /**
     * Shows the image_viewer error message with an OK button, which is handled by an
     * ErrorDialogOkListener holding this fragment.
     */
    private void showErrorDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(this.getResources().getString(R.string.error_image_viewer));
        builder.setPositiveButton(this.getResources().getString(R.string.str_ok), new ErrorDialogOkListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Returns the running nested report when there is one, otherwise the session's running report,
     * or null when no report is running.
     */
    private CPGReport getCurrentReport() {
        CPGReport report = SessionManager.getCurrentReport();
        if (report == null)
            return null;

        CPGReport nested = report.getRunningNestedCPGReport();
        if (nested != null)
            report = nested;

        return report;
    }
}
