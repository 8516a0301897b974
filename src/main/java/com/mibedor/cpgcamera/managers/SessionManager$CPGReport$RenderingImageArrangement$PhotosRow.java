/*
 * Lays out at most two images side by side in one row. addBitmap records each image's bounds,
 * name, rotation, width and height in parallel lists. alignToEqualHeight or alignWidthTo then
 * rescales the width and height lists in place, and getTotalWidth and getTotalHeight report the
 * size of the resulting row. Only those two lists change when scaling; the stored bounds objects
 * keep their decoded sizes. Both align methods do nothing until the row holds two images.
 */
package com.mibedor.cpgcamera.managers;

import android.graphics.BitmapFactory;

import java.util.ArrayList;

public class SessionManager$CPGReport$RenderingImageArrangement$PhotosRow {
    /**
     * Caps the row at two images; the column getters also check against it.
     */
    private final int MaxColumns;
    final SessionManager$CPGReport$RenderingImageArrangement arrangement;
    private ArrayList<BitmapFactory.Options> rowBitmaps;
    private ArrayList<String> rowBitmapsNames;
    private ArrayList<Integer> rowBitmapsRotations;
    ArrayList<Integer> rowBitmapsWidths;
    ArrayList<Integer> rowBitmapsHeights;

    SessionManager$CPGReport$RenderingImageArrangement$PhotosRow(SessionManager$CPGReport$RenderingImageArrangement arrangement) {
        this.arrangement = arrangement;
        MaxColumns = 2;
        rowBitmapsWidths = new ArrayList<>();
        rowBitmapsHeights = new ArrayList<>();
    }

    final boolean addBitmap(SessionManager$CPGReport$BitmapInformation bitmapInformation) {
        if (rowBitmaps == null)
            rowBitmaps = new ArrayList<>();
        if (rowBitmapsNames == null)
            rowBitmapsNames = new ArrayList<>();
        if (rowBitmapsRotations == null)
            rowBitmapsRotations = new ArrayList<>();
        // Returns false without adding anything once two images are stored. ArrayList.add returns
        // true, so otherwise the chain appends to all five lists, keeping their indexes in step.
        return (rowBitmaps.size() < MaxColumns)
                && rowBitmaps.add(bitmapInformation.bitmapBounds)
                && rowBitmapsNames.add(bitmapInformation.imageName)
                && rowBitmapsWidths.add(bitmapInformation.bitmapBounds.outWidth)
                && rowBitmapsHeights.add(bitmapInformation.bitmapBounds.outHeight)
                && rowBitmapsRotations.add(bitmapInformation.rotation);
    }

    public ArrayList<Integer> getRowBitmapsWidths() {
        return rowBitmapsWidths;
    }

    public ArrayList<Integer> getRowBitmapsHeights() {
        return rowBitmapsHeights;
    }

    public ArrayList<Integer> getRowBitmapsRotations() {
        return rowBitmapsRotations;
    }

    final BitmapFactory.Options getBitmapAtColumn(Integer column) {
        if (column < MaxColumns && column < rowBitmaps.size())
            return rowBitmaps.get(column);
        return null;
    }

    public String getBitmapNameAtColumn(Integer column) {
        if (column < MaxColumns && column < rowBitmaps.size() && column < rowBitmapsNames.size())
            return rowBitmapsNames.get(column);
        return null;
    }

    public Integer getBitmapRotationAtColumn(Integer column) {
        if (column < MaxColumns && column < rowBitmaps.size() && column < rowBitmapsRotations.size())
            return rowBitmapsRotations.get(column);
        // A column out of range yields rotation 0 rather than null.
        return 0;
    }

    final void alignWidthTo(int value) {
        if (rowBitmaps.size() > 1) {
            float proportion, width2;
            // Scales both images to one shared height so that their widths add up to value. For
            // example, with value 1000, image 0 at 400x300 and image 1 at 200x100, proportion is
            // 1000/(400+200*3)=1 and width2 is 3, giving widths 400 and 600 and heights 300 and
            // 300.
            proportion = (value * 1f) / (this.rowBitmapsWidths.get(0) + this.rowBitmapsWidths.get(1) * this.rowBitmapsHeights.get(0) * 1f / this.rowBitmapsHeights.get(1));
            width2 = proportion * ((((float) this.rowBitmapsHeights.get(0)) / (float) this.rowBitmapsHeights.get(1)));

            // Casting to int truncates, so the summed width can fall a pixel or so short of value.
            this.rowBitmapsWidths.set(0, (int) (this.rowBitmapsWidths.get(0) * proportion));
            this.rowBitmapsWidths.set(1, (int) (this.rowBitmapsWidths.get(1) * width2));


            this.rowBitmapsHeights.set(0, (int) (this.rowBitmapsHeights.get(0) * proportion));
            this.rowBitmapsHeights.set(1, (int) (this.rowBitmapsHeights.get(1) * width2));
        }
    }

    final void alignToEqualHeight() {
        if (rowBitmaps.size() > 1) {

            float proportion, height1, height2;
            // Shrinks the taller image to match the shorter one and keeps each aspect ratio. For
            // example, heights 300 and 100 with widths 400 and 200 give factors 1/3 and 1,
            // producing widths 133 and 200 at height 100.
            proportion = Math.min(rowBitmapsHeights.get(0), rowBitmapsHeights.get(1)) * ((1f));

            height1 = proportion / rowBitmapsHeights.get(0);
            height2 = proportion / rowBitmapsHeights.get(1);

            this.rowBitmapsWidths.set(0, (int) (this.rowBitmapsWidths.get(0) * height1));
            this.rowBitmapsWidths.set(1, (int) (this.rowBitmapsWidths.get(1) * height2));


            this.rowBitmapsHeights.set(0, (int) (this.rowBitmapsHeights.get(0) * height1));
            this.rowBitmapsHeights.set(1, (int) (this.rowBitmapsHeights.get(1) * height2));
        }
    }

    public boolean isEmpty() {
        return rowBitmaps == null || rowBitmaps.isEmpty();
    }

    public int getTotalHeight() {
        int resultValue = 0;
        // Reads only the first image's height; after either align method it equals the second
        // image's height.
        resultValue = rowBitmapsHeights.get(0);
        return resultValue;
    }

    public int getTotalWidth() {
        int resultValue = 0;
        // Gives 0 for an empty row.
        for (Integer value : rowBitmapsWidths)
            resultValue += value;
        return resultValue;
    }
}
