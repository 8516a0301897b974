/*
 * Feeds an expandable list from the logged-in user's LoginResponse in
 * SessionManager.User.LOGIN_RESPONSE. The constructor reads it once to choose which module groups
 * exist and in what order, while child counts and child data reread it on every call. Only the DTA
 * group has children, one per brand type; every other group is a single row with a right-arrow
 * indicator. Child rows take their icon, label and tag from the subclass's getBrandGroups entry
 * titled "DTA", while the count and ids come from the DTA module's brand types. The two sources
 * must therefore match in length and order.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibedor.cpgcamera.API.volley.LoginResponse;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.modules.DtaAppModule;
import com.mibedor.cpgcamera.modules.GenericAppModule;
import com.mibedor.cpgcamera.modules.NppAppModule;

import java.util.ArrayList;
import java.util.List;

public abstract class ModuleListAdapter extends BaseExpandableListAdapter {

    /**
     * Group ids stored in ModuleGroup and returned by getGroupId. getGroupView switches on them,
     * so a new id needs its own case there to be drawn.
     */
    private static final int MODULE_DTA = 1;
    private static final int MODULE_DTA_ATL = 2;
    private static final int MODULE_NPP = 3;
    private static final int MODULE_ATL = 4;

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Built once in the constructor, so a login change afterwards neither adds nor removes groups.
     */
    private final List<ModuleGroup> groups;

    /**
     * Null when no user is logged in or the response has no DTA module.
     */
    private DtaAppModule getDtaModule() {
        LoginResponse response = SessionManager.User.LOGIN_RESPONSE;
        return response != null ? response.getDtaAppModule() : null;
    }

    /**
     * Returns a module only when the response's lagunitas flag is also set.
     */
    private NppAppModule getNppModule() {
        LoginResponse response = SessionManager.User.LOGIN_RESPONSE;
        if (response == null || !response.hasLagunitas()) {
            return null;
        }
        return response.getNppAppModule();
    }

    public ModuleListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.groups = buildGroups();
    }

    /**
     * Rows are added in a fixed order: DTA, DTA ATL, NPP, ATL. For example, apps containing "dta"
     * with a DTA module present, no ATL module, and lagunitas set with an NPP module give the ids
     * 1, 2, 3. With no login response, the list is empty.
     */
    private List<ModuleGroup> buildGroups() {
        LoginResponse response = SessionManager.User.LOGIN_RESPONSE;
        boolean hasDtaApp = response != null
                && SessionManager.User.LOGIN_RESPONSE.getApplications().contains("dta");
        boolean hasNppApp = response != null
                && SessionManager.User.LOGIN_RESPONSE.hasLagunitas();
        boolean hasAtlModule = response != null
                && SessionManager.User.LOGIN_RESPONSE.getAtlModule() != null;

        List<ModuleGroup> result = new ArrayList<>();

        if (hasDtaApp) {
            if (getDtaModule() != null) {
                result.add(new ModuleGroup(MODULE_DTA));
            }
            // The DTA ATL row and the ATL row never appear together: the first needs the ATL
            // module to be absent, the second needs it present.
            if (!hasAtlModule) {
                result.add(new ModuleGroup(MODULE_DTA_ATL));
            }
        }

        if (getNppModule() != null && hasNppApp) {
            result.add(new ModuleGroup(MODULE_NPP));
        }

        if (hasAtlModule) {
            result.add(new ModuleGroup(MODULE_ATL));
        }

        return result;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(final int groupPosition) {
        // Reads the brand types from the live response, not from the snapshot used to build the
        // groups. A null array counts as no children.
        if (MODULE_DTA == getGroupId(groupPosition)) {
            DtaAppModule dtaModule = getDtaModule();
            if (dtaModule != null && dtaModule.getBrandTypes() != null) {
                return dtaModule.getBrandTypes().length;
            }
        }
        return 0;
    }

    @Override
    public Object getGroup(final int groupPosition) {
        // Returns null for every group, so callers identify groups through getGroupId.
        return null;
    }

    @Override
    public Object getChild(final int groupPosition, final int childPosition) {
        if (MODULE_DTA == getGroupId(groupPosition)) {
            DtaAppModule dtaModule = getDtaModule();
            if (dtaModule != null && dtaModule.getBrandTypes() != null) {
                return dtaModule.getBrandTypes()[childPosition];
            }
        }
        return null;
    }

    @Override
    public long getGroupId(final int groupPosition) {
        return groups.get(groupPosition).groupId;
    }

    /**
     * Returns 0 when no group has the id, and also when the list is empty, so a miss looks the
     * same as a match at the first position.
     */
    public int indexOfGroup(final int groupId) {
        for (int index = 0; index < groups.size(); index++) {
            if (groups.get(index).groupId == groupId) {
                return index;
            }
        }

        return 0;
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        if (MODULE_DTA == getGroupId(groupPosition)) {
            GenericAppModule.BrandType brandType =
                    (GenericAppModule.BrandType) getChild(groupPosition, childPosition);
            if (brandType != null) {
                return Long.parseLong(brandType.getId());
            }
        }
        return 0L;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition,
                             final boolean isExpanded,
                             View convertView,
                             ViewGroup parent) {
        // Recycled rows are reused, so every case below resets the icon, the title and the
        // indicator.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.left_side_panel_item, parent, false);
        }

        ImageView icon = (ImageView) convertView.findViewById(R.id.item_image);
        TextView title = (TextView) convertView.findViewById(R.id.item_title);
        ImageView indicator = (ImageView) convertView.findViewById(R.id.item_indicator);

        // Forced visible because a recycled row might arrive with the icon hidden.
        icon.setVisibility(View.VISIBLE);

        switch ((int) getGroupId(groupPosition)) {
            case MODULE_DTA:
                icon.setImageResource(R.drawable.ui_drawer_survey_icon);
                title.setText(buildGroupTitle(R.string.InventoryManagementModuleTitle));
                // Only the DTA row changes its indicator with expansion, since it is the only
                // group that has children.
                if (isExpanded) {
                    indicator.setImageResource(R.drawable.ui_drawer_expandable_2);
                } else {
                    indicator.setImageResource(R.drawable.ui_drawer_expandable_1);
                }
                break;
            // ATL has no children, so it gets the same indicator as the other childless groups.
            case MODULE_ATL:
                icon.setImageResource(R.drawable.ui_drawer_briefcassewarning_icon);
                title.setText(buildGroupTitle(R.string.ATLTitle));
                indicator.setImageResource(R.drawable.arrow_right);
                break;
            case MODULE_DTA_ATL:
                icon.setImageResource(R.drawable.ui_drawer_briefcassewarning_icon);
                title.setText(buildGroupTitle(R.string.dta_atl_title));
                indicator.setImageResource(R.drawable.arrow_right);
                break;
            case MODULE_NPP:
                icon.setImageResource(R.drawable.ui_drawer_pricing_icon);
                // Plain text, without the red suffix that buildGroupTitle adds to the other
                // groups.
                title.setText(context.getString(R.string.pricing_title));
                indicator.setImageResource(R.drawable.arrow_right);
                break;
            default:
                break;
        }
        return convertView;
    }

    private SpannableStringBuilder buildGroupTitle(final int moduleTitleRes) {
        SpannableStringBuilder title = new SpannableStringBuilder(context.getString(moduleTitleRes));
        // The span bounds depend on Java evaluating arguments left to right. With a module title
        // of 9 characters and a core title of 4, the start is computed as 10 minus 1, giving 9,
        // after the space is appended. The end is computed only after the core title is appended,
        // giving 14.
        String coreTitle = context.getString(R.string.BilberryModuleTitle);
        // Appends " <coreTitle>" and colours it red, starting at the space.
        title.append(" ").setSpan(
                new ForegroundColorSpan(Color.RED),
                title.length() - 1,
                title.append(coreTitle).length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
        );
        return title;
    }

    @Override
    public View getChildView(final int groupPosition,
                             final int childPosition,
                             final boolean isLastChild,
                             View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.left_side_panel_child_item, parent, false);
        }

        // Rows outside the DTA group come back inflated but unfilled.
        if (MODULE_DTA != getGroupId(groupPosition)) {
            return convertView;
        }

        // Scans the subclass groups on every call and keeps the first whose title equals "DTA" in
        // any case. If none matches, the row is returned without content.
        ItemGroup dtaGroup = null;
        for (ItemGroup group : this.getBrandGroups()) {
            if (group.getTitle().equalsIgnoreCase("DTA")) {
                dtaGroup = group;
                break;
            }
        }

        if (dtaGroup != null) {
            // options.get throws if the DTA group has fewer options than the module has brand
            // types.
            List<BrandTypeItem> options = dtaGroup.getOptions();
            ImageView icon = (ImageView) convertView.findViewById(R.id.item_image);
            TextView title = (TextView) convertView.findViewById(R.id.item_title);
            icon.setImageResource(options.get(childPosition).getIconRes());
            title.setText(options.get(childPosition).getLabel());
            // Stores the option on the row so it can be read back from the view.
            convertView.setTag(options.get(childPosition));
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition) {
        return true;
    }

    /**
     * Called for every DTA child row. It must include a group titled "DTA", whose options line up
     * with the DTA module's brand types.
     */
    protected abstract ArrayList<ItemGroup> getBrandGroups();
}
