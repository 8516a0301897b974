package unnamed;

import android.content.DialogInterface;

/**
 * OK button of the "brand has no price" alert: it only closes the alert, nothing is recorded.
 */
class PriceAlertListener implements DialogInterface.OnClickListener {
    final BrandListFragment fragment;

    PriceAlertListener(BrandListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
