/*
 * Deletes the OPP entry at the long-pressed position once the user confirms.
 */
package unnamed;

import android.content.DialogInterface;

class RemoveOppConfirmListener implements DialogInterface.OnClickListener {
    private final OppItemLongClickListener parent;
    private final int position;

    RemoveOppConfirmListener(OppItemLongClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.fragment.currentReport().removeElementOPPData(position);

        // The preview cache is keyed by the entry's first photo file name, so the key is read
        // before the adapter list drops that entry. get(0) requires the entry to have at least one
        // photo.
        parent.fragment.adapter.getPreviewCache().remove(parent.fragment.adapter.getReports().get(position).getPhotoFiles().get(0).getFileName());

        parent.fragment.adapter.getReports().remove(position);
        // Redraws the list after the removal.
        parent.fragment.adapter.notifyDataSetChanged();
    }
}
