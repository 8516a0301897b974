/*
 * Base row holder for items: bind stores the item and shows or hides the photo and info buttons a
 * subclass found in its layout, and markMandatory adds an asterisk to the label. Subclasses look
 * up their views in their constructors, then call bind before filling their own views.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mibedor.cpgcamera.API.beans.OPSBeans.OPSDataItem;
import com.mibedor.cpgcamera.managers.SessionManager;

public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected OPSDataItem item;
    protected TextView label;
    protected ImageButton photoButton;
    protected ImageButton infoButton;
    public AnswerChangeListener changeListener;

    public ItemViewHolder(View itemView) {
        super(itemView);
        // Row taps go to onClick, which does nothing here unless a subclass overrides it.
        itemView.setOnClickListener(this);
    }

    public void bind(Context context, OPSDataItem item) {
        this.item = item;

        // A row without a photo button passes this test but changes nothing; one whose item has no
        // photo support has its button hidden.
        if (photoButton == null || item.isSupport_photo()) {
            if (photoButton != null) {
                photoButton.setVisibility(View.VISIBLE);
                if (item.getPhotoPath() != null && !TextUtils.isEmpty(item.getPhotoPath())) {
                    // Loads a thumbnail of the saved photo from the current session report,
                    // passing the item's rotation; without a photo path the camera icon shows.
                    Bitmap bitmap = SessionManager.getCurrentReport().getImageWithName(context, item.getPhotoPath(), 60, item.getPhoto_rotation(), true);
                    photoButton.setImageBitmap(bitmap);
                } else {
                    photoButton.setImageResource(R.drawable.icon_camera);
                }
                photoButton.setOnClickListener(new DataItemPhotoClickListener(this, context, item));
            }
        } else {
            photoButton.setVisibility(View.GONE);
        }
        // && binds tighter than ||, so the button shows only for non-empty info, and null or empty
        // info hides it.
        if(infoButton==null || item.getInfo() != null && !item.getInfo().equalsIgnoreCase("")){
            if(infoButton!=null){
                infoButton.setVisibility(View.VISIBLE);
                View.OnClickListener infoClickListener = createInfoListener(context, item.getInfo());
                if (infoClickListener != null) {
                    infoButton.setOnClickListener(infoClickListener);
                }
            }
        }else{
            infoButton.setVisibility(View.GONE);
        }

    }

    /**
     * Adds one asterisk per call, so callers reset the label text before each call; an empty label
     * gets none.
     */
    protected void markMandatory() {
        if (item.isMandatory() && label != null && !TextUtils.isEmpty(label.getText()))
            label.setText(label.getText() + "*");
    }

    protected View.OnClickListener createInfoListener(Context context, final String info) {
        return new InfoClickListener(this, context,  info);
    }

    @Override
    public void onClick(View v) {
    }
}
