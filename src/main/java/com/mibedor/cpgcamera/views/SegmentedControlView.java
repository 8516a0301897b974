/*
 * Horizontally scrolling tab bar built from a list of strings. setItems inflates one RadioButton
 * per item into an inner SegmentedGroup, using the item's index as both the button id and the
 * SparseArray key. Selection changes reach the OnSegmentSelectedListener through
 * CheckedChangeAdapter. select also scrolls the chosen tab into view on the next pre-draw through
 * ScrollOnPreDrawListener.
 */
package com.mibedor.cpgcamera.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mibedor.cpgcamera.R;

import java.util.List;

public class SegmentedControlView extends HorizontalScrollView
{
    /**
     * Package-visible so CheckedChangeAdapter can read it.
     */
    OnSegmentSelectedListener listener;
    private LayoutInflater inflater;
    private SegmentedGroup group;
    private SparseArray<RadioButton> buttons = new SparseArray<>();
    private final RadioGroup.OnCheckedChangeListener checkedListener = new CheckedChangeAdapter(this);

    public SegmentedControlView (Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    private void initView()
    {
        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.segmented_control_container, this, true);
        group = (SegmentedGroup)findViewById(R.id.gr_tabs);
        group.setOnCheckedChangeListener(checkedListener);
        setHorizontalScrollBarEnabled(false);
    }

    public void setItems(List<String> items)
    {
        buttons.clear();
        group.removeAllViews();

        for (int i = 0; i < items.size(); i++)
        {
            String item = items.get(i);
            RadioButton button = createButton(item);
            // Ids 0 to n-1 let the checked id double as the segment index in CheckedChangeAdapter
            // and as the key into buttons.
            button.setId(i);

            group.addView(button);
            buttons.put(i, button);
        }
        // Re-applies SegmentedGroup styling and the overlapping margins to the new set of buttons.
        group.updateChildren();
    }

    private RadioButton createButton(String item)
    {
        RadioButton button = (RadioButton)inflater.inflate(R.layout.segmented_control_tab, group, false);
        button.setText(item);
        // An empty StateListDrawable replaces the radio indicator, so only the text and background
        // show.
        Drawable d = new StateListDrawable();
        button.setButtonDrawable(d);
        return button;
    }

    public void select(int index)
    {
        setSelectedIndex(index);
        getViewTreeObserver().addOnPreDrawListener(new ScrollOnPreDrawListener(this, index));
    }

    public void setSelectedIndex(int index)
    {
        if (index < group.getChildCount())
        {
            // The listener is called here directly, and setChecked may notify it a second time
            // through CheckedChangeAdapter when the checked id changes.
            if (listener != null)
                listener.onSegmentSelected(index);

            buttons.get(index).setChecked(true);
            group.updateChildren();
        }
    }

    final void scrollToChild(int position)
    {
        Rect offsetViewBounds = new Rect();
        getDrawingRect(offsetViewBounds);
        RadioButton child = buttons.get(position);

        Rect childRect = new Rect();
        child.getHitRect(childRect);
        // Scrolls only when the tab is not fully inside the visible area, and then aligns the
        // tab's left edge with the view's left edge.
        if (!offsetViewBounds.contains(childRect))
            scrollTo(child.getLeft(), 0);
    }

    public void setOnSegmentSelectedListener(OnSegmentSelectedListener listener)
    {
        this.listener = listener;
    }
}
