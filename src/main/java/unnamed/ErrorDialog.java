package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.WindowManager;

public class ErrorDialog {
    final Activity activity;

    public ErrorDialog(Activity context) {
        this.activity = context;
    }

    public void showError() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(2131755333));
            builder.setMessage(activity.getString(2131755235));
            builder.setPositiveButton(activity.getString(2131755107), new LogoutClickListener(this));
            builder.create().show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }
}
