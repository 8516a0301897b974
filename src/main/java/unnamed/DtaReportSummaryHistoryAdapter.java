/*
 * Lists each data line of the current session report as a row with a brand logo, the brand name
 * and up to four detail lines. Rows are read from the report held by SessionManager on every call,
 * so a refreshed list follows changes to that report. The active app module picks the details:
 * quantity, SKU and an optional thematic line for one module type; SKU and an optional price for
 * another; and none for any other. Detail views with empty text are hidden, so each row shows only
 * the lines that apply.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.modules.DtaAppModule;
import com.mibedor.cpgcamera.modules.GenericAppModule;
import com.mibedor.cpgcamera.modules.NppAppModule;
import com.mibedor.cpgcamera.utils.CurrencyFormatter;

public class DtaReportSummaryHistoryAdapter extends BaseAdapter
{
    private DtaReportSummaryFragment owner;

    public DtaReportSummaryHistoryAdapter(DtaReportSummaryFragment fragment)
    {
        this.owner = fragment;
    }

    @Override
    public int getCount()
    {
        // A missing report or missing data gives an empty list instead of failing.
        if(SessionManager.getCurrentReport()==null || SessionManager.getCurrentReport().data==null)
            return 0;
        else
            return SessionManager.getCurrentReport().data.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Positions come from getCount, which is 0 whenever the report or its data is missing.
        return SessionManager.getCurrentReport().data.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ReportHistoryViewHolder vh;
        View result = convertView;

        // The holder keeps the looked-up child views on the row's tag, so recycled rows skip
        // findViewById.
        if (convertView == null)
        {
            result = owner.getActivity().getLayoutInflater().inflate(R.layout.reports_list_item_sum_line, parent, false);
            vh = new ReportHistoryViewHolder(this);

            vh.brandLogo = (ImageView) result.findViewById(R.id.logo);

            vh.brandName = (TextView) result.findViewById(R.id.brandNameTextView);
            vh.quantityText = (TextView) result.findViewById(R.id.quantityTextView);
            vh.skuText = (TextView) result.findViewById(R.id.skuTextView);
            vh.priceText = (TextView) result.findViewById(R.id.priceTextView);
            vh.thematicText = (TextView) result.findViewById(R.id.thematicTextView);

            result.setTag(vh);
        }
        else
        {
            vh = (ReportHistoryViewHolder) result.getTag();
        }

        SessionManager.CPGReportData report = SessionManager.getCurrentReport().data.get(position);

        int iconSize = (int)owner.getActivity().getResources().getDimension(R.dimen.picture_size);
        Bitmap bmLogo = owner.locationHelper.loadBrandBitmap(report.brand_id, iconSize, owner.getActivity());
        vh.brandLogo.setImageBitmap(bmLogo);

        // When no bitmap loads at the picture_size dimension, the icon falls back to the one
        // SessionManager picks for the brand from the local store. That lookup parses the brand
        // id, so the id must then be integer text.
        if (bmLogo == null) {
            CPGAPI.Brand brand = LocalDataStore.getInstance(owner.getActivity()).getBrand(Integer.parseInt(report.brand_id));
            vh.brandLogo.setImageResource(SessionManager.getBrandIcon(brand));
        }

        vh.brandName.setText(report.brand_name);
        // All four details start as null, so any the module does not set end up hidden below.
        String quantityText = null, skuText = null, priceText = null, thematicText = null;

        GenericAppModule activeAppModule = SessionManager.User.LOGIN_RESPONSE.getActiveAppModule();

        if (activeAppModule instanceof DtaAppModule) {
            quantityText = "Quantity: " + report.amount;

            // A line with no SKU item shows "default" as the SKU name.
            skuText = "SKU: " + (report.getSkuItem() != null ? report.getSkuItem().getName() : "default");

            if (SessionManager.getCurrentReport().isThematicsAvailable) {
                String thematicDisplayName = null;
                // A null or empty display name falls back to the "No POS" label. The assignment
                // inside the condition keeps the name for the text.
                if (SessionManager.getCurrentReport().thematicDisplayName != null && ((thematicDisplayName = SessionManager.getCurrentReport().thematicDisplayName).length() > 0)) {
                    thematicText = "Thematic: " + thematicDisplayName;
                }
                else {
                    thematicText = "Thematic: No POS";
                }
            }
        }
        else if (activeAppModule instanceof NppAppModule) {
            // For this module the SKU line takes the first detail row
            quantityText = "SKU: " + (report.getSkuItem() != null ? report.getSkuItem().getName() : "default");

            // The price line appears only when the module's manual pricing flag is on, and it is
            // formatted as US currency.
            if (((NppAppModule) activeAppModule).getManualPricing()) {
                priceText = "Price: " + CurrencyFormatter.formatUsdCurrency(report.getBrandPrice());
            }
        }

        vh.quantityText.setText(quantityText);
        // Visibility is set on every bind because rows are reused: a row hidden for one item must
        // be shown again for another.
        vh.quantityText.setVisibility(TextUtils.isEmpty(quantityText) ? View.GONE : View.VISIBLE);

        vh.skuText.setText(skuText);
        vh.skuText.setVisibility(TextUtils.isEmpty(skuText) ? View.GONE : View.VISIBLE);

        vh.priceText.setText(priceText);
        vh.priceText.setVisibility(TextUtils.isEmpty(priceText) ? View.GONE : View.VISIBLE);

        vh.thematicText.setText(thematicText);
        vh.thematicText.setVisibility(TextUtils.isEmpty(thematicText) ? View.GONE : View.VISIBLE);

        return result;
    }
}
