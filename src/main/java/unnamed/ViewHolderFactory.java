/*
 * Maps an item type string to an index, and that index to both a row layout and the holder class
 * for it. Callers pass the same index to inflateLayout and createViewHolder, so each case in one
 * must match the other, since each holder looks up view ids from its own layout.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolderFactory {
    public static ItemViewHolder createViewHolder(int typeIndex, View view) {
        switch (typeIndex){
            case 0:
                return new ButtonViewHolder(view);
            case 1:
                return new InputViewHolder(view);
            case 2:
                return new YesNoViewHolder(view);
            case 3:
                return new UndefinedYesNoViewHolder(view);
            case 4:
                return new SelectViewHolder(view);
            case 5:
                return new LabelViewHolder(view);
            case 6:
                return new ScreenFlowViewHolder(view);
            // Unknown indexes, including -1 from getTypeIndex, become label rows, matching
            // inflateLayout's default.
            default:
                return new LabelViewHolder(view);
        }
    }
    public static int getTypeIndex(String type){
        // Matching is exact and case-sensitive; a null type throws NullPointerException, and
        // unknown strings give -1. For example "Y/N" gives 2, which yields the yes/no layout and
        // YesNoViewHolder.
        switch (type){
            case "Button":
                return 0;
            case "Manual":
                return 1;
            case "Y/N":
                return 2;
            case "U/Y/N":
                return 3;
            case "Select":
                return 4;
            case "Label":
                return 5;
            case "SF":
                return 6;
            default:
                return -1;
        }
    }

    public static View inflateLayout(int typeIndex, ViewGroup parent) {
        switch (typeIndex){
            case 0:
                // Inflating without attaching lets RecyclerView add the row, while parent still
                // supplies layout params.
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track_button, parent, false);
            case 1:
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track_input, parent, false);
            case 2:
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track_yes_no, parent, false);
            case 3:
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track_undefined_yes_no, parent, false);
            case 4:
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track_select, parent, false);
            case 5:
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track_label, parent, false);
            case 6:
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track_screen_flow, parent, false);
            default:
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track_label, parent, false);
        }
    }
}
