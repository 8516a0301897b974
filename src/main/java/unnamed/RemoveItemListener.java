package unnamed;

import com.mibedor.cpgcamera.managers.SessionManager;

/**
 * Listener que se ejecuta cuando se da click en el boton Positivo de un Alert Dialog.
 * Remueve un item de la lista de brands de un reporte.
 */

class RemoveItemListener implements android.content.DialogInterface.OnClickListener {
    final ReportBrandLongClickListener parent;
    final int position;
    RemoveItemListener(ReportBrandLongClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }
    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        // The position was captured when the dialog opened, so this removes whatever entry sits at
        // that index now. The adapter is notified afterwards so the list redraws.
        SessionManager.getCurrentReport().data.remove(position);
        parent.adapter.notifyDataSetChanged();
    }
}
