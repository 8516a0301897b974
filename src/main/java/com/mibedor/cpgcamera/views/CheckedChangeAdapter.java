/*
 * Passes RadioGroup checked-change events on to the SegmentedControlView listener, using the
 * checked view id as the segment index.
 */
package com.mibedor.cpgcamera.views;

import android.widget.RadioGroup;

class CheckedChangeAdapter implements RadioGroup.OnCheckedChangeListener
{
    final SegmentedControlView view;

    CheckedChangeAdapter (SegmentedControlView view)
    {
        this.view = view;
    }

    @Override
    public void onCheckedChanged (RadioGroup group, int checkedId)
    {
        // Forwards only when a listener is set and the id is below the child count. setItems gives
        // each button its position as its id.
        if (view.listener != null && checkedId < group.getChildCount())
            view.listener.onSegmentSelected(checkedId);
    }
}
