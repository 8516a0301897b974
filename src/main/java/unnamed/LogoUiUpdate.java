/*
 * Runs on the UI thread and puts the bitmap cached under the fragment's key into the task's view.
 */
package unnamed;

class LogoUiUpdate implements Runnable
{
    final LogoLoadTask task;

    LogoUiUpdate(LogoLoadTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        task.logoView.setImageBitmap(task.owner.imageCache.get(task.owner.cacheKey));
    }
}
