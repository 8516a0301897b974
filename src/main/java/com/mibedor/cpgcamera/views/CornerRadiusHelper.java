package com.mibedor.cpgcamera.views;

import android.view.View;
import android.widget.RadioGroup;

import com.mibedor.cpgcamera.R;

/**
 * Gives SegmentedGroup the drawables of a segment and the corners of each button: the first
 * segment is rounded on its leading side, the last on its trailing side, a single one all round,
 * the ones between not at all.
 */
class CornerRadiusHelper {
    private final RadioGroup group;
    private final float radius;

    CornerRadiusHelper(RadioGroup group, Float radius) {
        this.group = group;
        this.radius = radius;
    }

    /** The shape shown while the segment is checked. */
    int getFirstDrawableId() {
        return R.drawable.segment_checked;
    }

    /** The shape shown while the segment is not checked. */
    int getSecondDrawableId() {
        return R.drawable.segment_unchecked;
    }

    /** Radii in GradientDrawable order: top-left, top-right, bottom-right, bottom-left (x, y each). */
    float[] getCornerRadii(View button) {
        int count = group.getChildCount();
        int index = group.indexOfChild(button);
        boolean first = index == 0;
        boolean last = index == count - 1;
        boolean horizontal = group.getOrientation() == RadioGroup.HORIZONTAL;
        float topLeft = first ? radius : 0;
        float topRight = (horizontal ? last : first) ? radius : 0;
        float bottomRight = last ? radius : 0;
        float bottomLeft = (horizontal ? first : last) ? radius : 0;
        return new float[] { topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft };
    }
}
