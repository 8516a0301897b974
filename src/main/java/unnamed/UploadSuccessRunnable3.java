package unnamed;

class UploadSuccessRunnable3 implements Runnable {

    final ReportSummaryFragment4 owner;
    final String[] reportValues;

    UploadSuccessRunnable3(ReportSummaryFragment4 fragment, String[] values) {
        owner = fragment;
        reportValues = values;
    }

    @Override
    public void run() {
        // Opens screen 11 with the id, unique id and upload_later strings captured when the upload
        // result arrived.
        owner.mainListener.showFragmentAnimated(11, true, true, false, reportValues);
    }
}
