package com.mibedor.cpgcamera.login;

/**
 * Runs the activity's saveWarehouseAndProceed when executed.
 */
class WarehouseAuthStartRunnable implements Runnable {

    final ActivityWarehouseAuth activity;

    WarehouseAuthStartRunnable(ActivityWarehouseAuth activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.saveWarehouseAndProceed();
    }

}
