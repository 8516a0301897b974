/*
 * RadioGroup that styles each child button as one segment of a joined control. styleChild gives
 * every child a text color state list and a checked or unchecked background. Both backgrounds are
 * GradientDrawables whose resource ids and corner radii come from CornerRadiusHelper.
 * updateChildren runs after inflation and whenever SegmentedControlView changes its buttons. It
 * also pulls every child except the last back by the stroke width, so neighbouring borders
 * overlap. Stroke width, corner radius and colors start from resources and can be overridden by
 * XML attributes.
 */
package com.mibedor.cpgcamera.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.mibedor.cpgcamera.R;

import unnamed.AttributeIds;

public class SegmentedGroup extends RadioGroup
{
    // @formatter:off
    private int       unselectedTextColor = Color.WHITE;
    private Resources resources        = getResources();
    private int       tintColor        = resources.getColor(R.color.main_tab_bg);
    private int       strokeWidth      = (int)getResources().getDimension(R.dimen.segmented_control_stroke_width);
    private Float     cornerRadius     = getResources().getDimension(R.dimen.segmented_control_corner_radius);

    private CornerRadiusHelper cornerHelper;
    // @formatter:on

    public SegmentedGroup(Context context)
    {
        super(context);
        cornerHelper = new CornerRadiusHelper(this, cornerRadius);
    }

    public SegmentedGroup(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Attributes are read before the helper is built, so an XML corner radius reaches
        // CornerRadiusHelper.
        readAttributes(attrs);
        cornerHelper = new CornerRadiusHelper(this, cornerRadius);
    }

    private void readAttributes(AttributeSet attrs)
    {
        // Values are read by index into AttributeIds.bannerAttrs. Stroke width, corner radius and
        // tint fall back to the same resources as the field initializers, while the unselected
        // text color falls back to segmented_unselected_text rather than white.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, AttributeIds.bannerAttrs, 0, 0);

        try
        {
            strokeWidth = (int)typedArray.getDimension(0, getResources().getDimension(R.dimen.segmented_control_stroke_width));
            cornerRadius = typedArray.getDimension(2, getResources().getDimension(R.dimen.segmented_control_corner_radius));
            tintColor = typedArray.getColor(7, getResources().getColor(R.color.main_tab_bg));
            unselectedTextColor = typedArray.getColor(1, getResources().getColor(R.color.segmented_unselected_text));
        }
        finally
        {
            // Recycling in finally returns the TypedArray even if a lookup throws.
            typedArray.recycle();
        }
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Children declared in XML exist only after inflation, so they are styled here.
        updateChildren();
    }

    public void updateChildren()
    {
        int count = super.getChildCount();

        for (int i = 0; i < count; i++)
        {
            View child = getChildAt(i);
            styleChild(child);

            // The last child keeps its params, so only the joints between segments overlap. With 3
            // buttons and a 2 px stroke, children 0 and 1 get a -2 px trailing margin.
            if (i == count - 1)
                break;

            RadioGroup.LayoutParams params = (RadioGroup.LayoutParams)child.getLayoutParams();
            // The new params copy only width, height and weight, so any other margins the child
            // had are replaced.
            RadioGroup.LayoutParams newParams = new RadioGroup.LayoutParams(params.width, params.height, params.weight);

            if (getOrientation() == RadioGroup.HORIZONTAL)
                newParams.setMargins(0, 0, -strokeWidth, 0);
            else
                newParams.setMargins(0, 0, 0, -strokeWidth);

            child.setLayoutParams(newParams);
        }
    }

    private void styleChild(View button)
    {
        int firstDrawableId = cornerHelper.getFirstDrawableId();
        int secondDrawableId = cornerHelper.getSecondDrawableId();

        // The first matching state wins. Pressed text is gray whether or not the segment is
        // checked. Otherwise, unchecked text uses tintColor and checked text uses the value in
        // unselectedTextColor, set against the tint-filled checked background.
        ColorStateList csl = new ColorStateList(
            new int[][] {
                new int[] { android.R.attr.state_pressed }, // pressed
                new int[] { -android.R.attr.state_pressed, -android.R.attr.state_checked }, // not pressed, not checked
                new int[] { -android.R.attr.state_pressed, android.R.attr.state_checked } }, // not pressed, checked
            new int[] {
                 Color.GRAY,         // when pressed
                 tintColor,          // not pressed, not checked
                 unselectedTextColor // not pressed, checked
            });

        ((Button)button).setTextColor(csl);

        // mutate gives each child its own drawable state, so the colors and radii set below do not
        // leak to other buttons loaded from the same resource.
        Drawable drawableFirst = resources.getDrawable(firstDrawableId).mutate();
        Drawable drawableSecond = resources.getDrawable(secondDrawableId).mutate();

        ((GradientDrawable)drawableFirst).setColor(tintColor);
        ((GradientDrawable)drawableFirst).setStroke(strokeWidth, tintColor);

        ((GradientDrawable)drawableSecond).setStroke(strokeWidth, tintColor);

        ((GradientDrawable)drawableFirst).setCornerRadii(cornerHelper.getCornerRadii(button));
        ((GradientDrawable)drawableSecond).setCornerRadii(cornerHelper.getCornerRadii(button));

        // Checked segments get the tint-filled drawable; unchecked ones get the tint-stroked
        // drawable with the resource's own fill.
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] { -android.R.attr.state_checked }, drawableSecond);
        states.addState(new int[] { android.R.attr.state_checked }, drawableFirst);

        // setBackground exists from API 16; older versions fall back to setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16)
            button.setBackground(states);
        else
            button.setBackgroundDrawable(states);
    }

}
