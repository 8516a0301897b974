/*
 * Binds rows of a brand cursor to picker rows that show a brand name and logo. newView creates
 * each row with a BrandViewHolder as its tag, and bindView reuses that holder. Each bind starts an
 * ImageLoadTask that fills the holder's logo view off the UI thread.
 */
package com.mibedor.cpgcamera.activities;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibedor.cpgcamera.R;

import androidx.cursoradapter.widget.ResourceCursorAdapter;

public class BrandCursorAdapter extends ResourceCursorAdapter {
    final ActivitySearchBrand activity;

    public BrandCursorAdapter(ActivitySearchBrand activity, Context context, int layout, Cursor c, int flags) {
        super(context, layout, c, flags);

        this.activity = activity;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The activity's inflater is used instead of the context argument; attachToRoot is false
        // because the list attaches the row itself.
        LayoutInflater inflater = activity.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.picker_row_layout, parent, false);

        BrandViewHolder holder = new BrandViewHolder(BrandCursorAdapter.this);
        holder.nameView = (TextView) rowView.findViewById(R.id.name_view);
        holder.logoView = (ImageView) rowView.findViewById(R.id.logo_view);

        rowView.setTag(holder);

        return rowView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The cursor must have "_id", "name" and "supported_types" columns, and the id becomes the
        // image key for the logo load.
        String brand_id = cursor.getString(cursor.getColumnIndex("_id"));

        BrandViewHolder holder = (BrandViewHolder) view.getTag();
        holder.nameView.setText(cursor.getString(cursor.getColumnIndex("name")));

        // supported_types is read as text and parsed, so a null or non-numeric value throws
        // NumberFormatException here.
        ImageRequest request = new ImageRequest(BrandCursorAdapter.this, context, brand_id, Integer.parseInt(cursor.getString(cursor.getColumnIndex("supported_types"))), holder);
        new ImageLoadTask(BrandCursorAdapter.this).execute(request);
    }
}
