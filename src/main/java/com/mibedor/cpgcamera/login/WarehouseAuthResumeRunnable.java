package com.mibedor.cpgcamera.login;

/**
 * Runs the activity's saveWarehouseAndProceed when executed.
 */
class WarehouseAuthResumeRunnable implements Runnable {

    final ActivityWarehouseAuth activity;

    WarehouseAuthResumeRunnable(ActivityWarehouseAuth activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.saveWarehouseAndProceed();
    }

}
