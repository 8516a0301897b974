/*
 * Supplies the comment grid of the manager summary screen with the comments of the active manager
 * module that match the selected brand type, and draws each one as a square cell. The list is
 * filtered once, when the adapter is built, so later changes to the module's comments or to the
 * selected brand type only show once a new adapter is made. Each cell's look depends on whether
 * its id is in the current report's selected comment ids. The click listener edits that list and
 * then calls notifyDataSetChanged.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.modules.GenericAppModule;
import com.mibedor.cpgcamera.modules.MgrAppModule;
import com.mibedor.cpgcamera.views.SquareFontFitTextView;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter
{
    MgrReportSummaryFragment owner;
    Activity activity;
    CPGAPI.CPGCommentData[] comments;

    /**
     * Keeps only comments whose brand type equals the selected brand type id, ignoring case. For
     * example, with id "3" a comment of brand type "3" is kept and one with a null brand type is
     * dropped.
     */
    private CPGAPI.CPGCommentData[] filterCommentsByBrand() {
        CPGAPI.CPGCommentData[] array1 = null;
        GenericAppModule activeModule = SessionManager.User.LOGIN_RESPONSE.getActiveAppModule();
        GenericAppModule.BrandType selectedBrandType = activeModule.getSelectedBrandType();

        // Any other module type, or no selected brand type, yields an empty list rather than all
        // comments.
        if (selectedBrandType != null && activeModule instanceof MgrAppModule) {
            CPGAPI.CPGCommentData[] array2 = ((MgrAppModule) activeModule).getComments();
            String brandType_id = selectedBrandType.getId();
            if (array2 != null && brandType_id != null) {
                ArrayList<CPGAPI.CPGCommentData> list = new ArrayList<CPGAPI.CPGCommentData>();
                for (CPGAPI.CPGCommentData commentData : array2) {
                    if (commentData.getBrand_type() != null && commentData.getBrand_type().equalsIgnoreCase(brandType_id)) {
                        list.add(commentData);
                    }
                }
                array1 = list.toArray(new CPGAPI.CPGCommentData[list.size()]);
            }
        }
        // Never returns null, so getCount and getItem can index the array without a null check.
        return array1 != null ? array1 : new CPGAPI.CPGCommentData[0];
    }

    public CommentAdapter(MgrReportSummaryFragment fragment) {
        owner = fragment;
        activity = fragment.getActivity();
        // Filtering happens only here, so the grid shows a snapshot taken when the adapter is
        // built.
        comments = filterCommentsByBrand();
    }

    @Override
    public int getCount() {
        return comments.length;
    }

    @Override
    public Object getItem(int position) {
        return comments[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SquareFontFitTextView outlinedTextView;
        View view = convertView;
        List<String> idList;

        if (view == null) {
            // A fresh cell gets its gravity and shadow once. A recycled cell keeps those settings,
            // and only its text view is looked up again.
            view = activity.getLayoutInflater().inflate(R.layout.comment_grid_item, (ViewGroup) null);
            outlinedTextView = (SquareFontFitTextView) view.findViewById(R.id.custom_list_text);
            outlinedTextView.setGravity(17);
            outlinedTextView.setShadowLayer(1.5f, 0.0f, 1.0f, activity.getResources().getColor(R.color.black_cpg));
        } else {
            outlinedTextView = (SquareFontFitTextView) view.findViewById(R.id.custom_list_text);
        }
        // Set on every bind because the recycler listener clears the background when a cell goes
        // to the scrap heap.
        view.setBackgroundResource(R.drawable.brand_banner_lock);
        CPGAPI.CPGCommentData item = comments[position];
        if (SessionManager.getCurrentReport() != null) {
            idList = SessionManager.getCurrentReport().getSelectedCommentsIDs();
        } else {
            idList = null;
        }
        // An unselected cell has no fill and coloured text: the text_red colour for positive
        // comments and the other colour for the rest. A selected cell reverses this, with a red or
        // green select fill and white text.
        if (idList == null || !idList.contains(item.id)) {
            outlinedTextView.setBackgroundColor(0);
            outlinedTextView.setTextColor(item.isIs_positive() ? owner.getActivity().getResources().getColor(R.color.text_red) : owner.getActivity().getResources().getColor(R.color.not_a_brand_button_background_unregistered));
        } else {
            outlinedTextView.setBackgroundColor(item.isIs_positive() ?
                    owner.getActivity().getResources().getColor(R.color.comment_grid_red_background_select) : owner.getActivity().getResources().getColor(R.color.comment_grid_green_background_select));

            outlinedTextView.setTextColor(Color.WHITE);
        }
        // Square cells: two columns, so each cell is half the grid width tall
        int height = owner.commentGrid.getWidth() / 2;
        // The height is recomputed on each bind, so it follows the grid's current width. For
        // example, an 800-pixel grid gives 400-pixel cells, while a grid not yet laid out has
        // width 0 and gives 0-tall cells until the next bind.
        view.setLayoutParams(new AbsListView.LayoutParams(-1, height));
        if (item == null) {
            outlinedTextView.setText("");
        } else {
            outlinedTextView.setText(item.name);
        }
        return view;
    }
}
