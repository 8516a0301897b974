/*
 * Click listener that leaves a report detail screen by popping the owning fragment's manager back
 * stack.
 */
package unnamed;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
    final ReportDetailFragment owner;

    BackClickListener(ReportDetailFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.getFragmentManager().popBackStack();
    }
}
