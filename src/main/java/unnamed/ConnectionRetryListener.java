/*
 * Runs the fragment's sendReport when the connection prompt's button is pressed, reaching the
 * fragment through the CaptureClickListener that built it.
 */
package unnamed;

class ConnectionRetryListener implements android.content.DialogInterface.OnClickListener {
    final CaptureClickListener parent;

    ConnectionRetryListener(CaptureClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        parent.fragment.sendReport();
    }
}
