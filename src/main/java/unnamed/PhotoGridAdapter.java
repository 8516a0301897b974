/*
 * Shows a list of captured photos in a grid that starts with headerCount blank header cells. A
 * position below headerCount is a header, and a photo's index is its position minus headerCount.
 * Each photo cell loads its file from the app's private "Reports" directory through Picasso,
 * rotated by the photo's rotation and scaled to columnWidth by ResizeTransformation. Each delete
 * icon holds its photo's index as a tag for DeleteClickListener, which edits the photos list and
 * reports the new count through listener. The host must be a PhotoCaptureFragment that is attached
 * to an activity when the adapter is built.
 */
package unnamed;

import com.squareup.picasso.Picasso;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.utils.PhotoData;

import java.io.File;
import java.util.ArrayList;

public class PhotoGridAdapter extends BaseAdapter {
    ColumnListener listener;
    /**
     * With 2 headers and 5 photos, getCount is 7 and position 2 maps to photo 0.
     */
    private int headerCount = 2;
    private Fragment host;
    ArrayList<PhotoData> photos;
    int columnWidth;

    public PhotoGridAdapter(Fragment host, ArrayList<PhotoData> photos) {
        this.host = host;
        this.photos = photos;
        // Throws ClassCastException unless the host is a PhotoCaptureFragment.
        this.listener = (PhotoCaptureFragment) host;
        // By default each column is a third of the screen width.
        setColumns(3);
    }

    @Override
    public int getViewTypeCount() {
        // Headers (type 1) and photo cells (type 0) are recycled separately, so getView can rely
        // on what kind of view convertView is.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < this.headerCount ? 1 : 0;
    }

    @Override
    public int getCount() {
        // A headerCount of 0 leaves the grid with no cells at all, photos included.
        if (this.headerCount == 0) {
            return 0;
        }

        return photos.size() + this.headerCount;
    }

    @Override
    public Object getItem(int position) {
        if (position < this.headerCount) {
            return null;
        } else {
            return photos.get(position - this.headerCount);
        }
    }

    @Override
    public long getItemId(int position) {
        if (position < this.headerCount) {
            return 0L;
        } else {
            return position - this.headerCount;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder vh;

        if (position < this.headerCount) {
            if (convertView == null) {
                convertView = new View(host.getActivity());
            }

            // A header is a blank view 2 pixels tall that spans the cell's width.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 2));

            return convertView;
        } else {
            PhotoData photo = photos.get(position - this.headerCount);

            if (convertView == null) {
                LayoutInflater inflater = this.host.getActivity().getLayoutInflater();
                convertView = inflater.inflate(R.layout.photo_grid_item, parent, false);

                ImageView imageView = (ImageView) convertView.findViewById(R.id.photo_grid_item_image);
                ImageView deleteView = (ImageView) convertView.findViewById(R.id.photo_grid_item_icon);

                vh = new PhotoViewHolder(this);
                vh.thumbnail = imageView;
                vh.deleteView = deleteView;

                convertView.setTag(vh);
            } else {
                vh = (PhotoViewHolder) convertView.getTag();
            }

            vh.thumbnail.setOnClickListener(new EmptyClickListener(this));

            // getDir creates the "Reports" directory if it does not exist.
            File dir = this.host.getActivity().getDir("Reports", Context.MODE_PRIVATE);
            File photoFile = new File(dir, photo.getFileName());
            Picasso.with(this.host.getActivity()).load(photoFile).transform(new ResizeTransformation(this)).rotate((float) photo.getRotation()).into(vh.thumbnail);

            // The index tag is set again on each bind because a recycled cell's delete icon would
            // otherwise keep the index of its previous row.
            vh.deleteView.setTag(position - this.headerCount);
            vh.deleteView.setOnClickListener(new DeleteClickListener(this));

            return convertView;
        }
    }

    @Override
    public boolean hasStableIds() {
        // Ids are list indexes, which shift when a photo is deleted, so they are not stable.
        return false;
    }

    public void setColumns(int columns) {
        // Zero columns is ignored, which avoids dividing by zero and keeps the previous
        // columnWidth.
        if (columns == 0) {
            return;
        }

        Point size = new Point();
        WindowManager wm = this.host.getActivity().getWindowManager();

        int width;
        // Display.getSize is available from API 13; older devices use getWidth instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            wm.getDefaultDisplay().getSize(size);
            width = size.x;
        } else {
            width = wm.getDefaultDisplay().getWidth();
        }

        // Integer division drops the remainder: a 1080-pixel screen with 3 columns gives 360, and
        // a 1000-pixel screen gives 333.
        this.columnWidth = width / columns;
    }
}
