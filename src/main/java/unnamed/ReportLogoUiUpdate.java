/*
 * Runs on the UI thread and puts the bitmap cached under the fragment's key into the task's view.
 */
package unnamed;

class ReportLogoUiUpdate implements Runnable
{
    final ReportLogoLoadTask task;

    ReportLogoUiUpdate(ReportLogoLoadTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        task.logoView.setImageBitmap(task.owner.imageCache.get(task.owner.cacheKey));
    }
}
