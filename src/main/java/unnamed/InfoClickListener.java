/*
 * Opens an alert dialog showing an item's info text when the info button is tapped.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.content.Context;
import android.view.View;

class InfoClickListener implements View.OnClickListener{
    final ItemViewHolder holder;
    final Context context;
    final String info;

    InfoClickListener(ItemViewHolder holder, Context context, String info){
        this.holder = holder;
        this.context = context;
        this.info = info;
    }
    @Override
    public void onClick(View v) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setMessage(info);
        // A null listener means the OK button only dismisses the dialog; its label comes from the
        // dialog_ok string resource.
        builder.setPositiveButton(context.getResources().getString(R.string.dialog_ok), null);
        android.app.AlertDialog dialog = builder.create();
        dialog.show();
    }
}
