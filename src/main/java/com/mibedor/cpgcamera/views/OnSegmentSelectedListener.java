/*
 * Callback that receives the zero-based index of the segment a SegmentedControlView reports as
 * selected.
 */
package com.mibedor.cpgcamera.views;

public interface OnSegmentSelectedListener
{
    void onSegmentSelected(int index);
}
