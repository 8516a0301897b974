/*
 * Presents a cursor with chosen brand ids removed by mapping filtered positions onto rows of the
 * wrapped cursor. The constructor scans every row once and records the kept row numbers in
 * indices. Each move method then goes through moveToPosition, which translates a filtered position
 * into the wrapped one.
 */
package com.mibedor.cpgcamera.activities;

import android.database.Cursor;
import android.database.CursorWrapper;

import java.util.List;

public class FilteredCursor extends CursorWrapper {
    final ActivitySearchBrand activity;
    private int position = 0;
    private int[] indices;
    private int count = 0;

    public FilteredCursor(ActivitySearchBrand activity, Cursor cursor, List<Integer> filtered_ids) {
        super(cursor);
        this.activity = activity;
        // Example: rows with ids 5, 8 and 9 and the filter [8] give indices {0, 2} and a count of
        // 2, so filtered position 1 moves the wrapped cursor to row 2.
        int column_id = getColumnIndex("_id");
        count = super.getCount();
        indices = new int[count];
        for (int i = 0; i < count; ++i) {
            super.moveToPosition(i);
            int value = getInt(column_id);
            if (!isExcluded(value, filtered_ids)) {
                indices[position++] = i;
            }
        }
        // position has counted the kept rows, so it becomes the filtered count; the array stays
        // sized for all rows.
        count = position;
        // Both the filtered and the wrapped cursor start before the first row, as a fresh cursor
        // does.
        position = -1;
        super.moveToPosition(-1);
    }

    public boolean isExcluded(int brandId, List<Integer> filteredIds) {
        // List.contains compares with equals, so the int is boxed and matched by value.
        return filteredIds.contains(brandId);
    }

    @Override
    public boolean move(int offset) {
        return moveToPosition(position + offset);
    }

    @Override
    public boolean moveToNext() {
        return moveToPosition(position + 1);
    }

    @Override
    public boolean moveToPrevious() {
        return moveToPosition(position - 1);
    }

    @Override
    public boolean moveToFirst() {
        return moveToPosition(0);
    }

    @Override
    public boolean moveToLast() {
        return moveToPosition(count - 1);
    }

    @Override
    public boolean moveToPosition(int position) {
        // An out-of-range position returns false and leaves both the filtered position and the
        // wrapped cursor where they were, so stepping past either end reports failure without
        // moving.
        if (position < count && position >= 0) {
            this.position = position;
            return super.moveToPosition(indices[position]);
        }
        return false;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public int getPosition() {
        return position;
    }
}
