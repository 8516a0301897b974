/*
 * Forwards drawable schedule and unschedule requests to a replaceable Drawable.Callback and
 * ignores invalidation requests. setCallback returns the delegate so calls can be chained.
 * releaseCallback hands back the current target and clears it, after which scheduling calls do
 * nothing.
 */
package unnamed;

import android.graphics.drawable.Drawable;

class CallbackDelegate implements Drawable.Callback {

    private Drawable.Callback callback;

    public CallbackDelegate setCallback(Drawable.Callback callback) {
        this.callback = callback;
        return this;
    }

    public Drawable.Callback releaseCallback() {
        final Drawable.Callback callback = this.callback;
        this.callback = null;
        return callback;
    }

    @Override
    public void invalidateDrawable(Drawable who) {

    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        if (callback != null) {
            callback.scheduleDrawable(who, what, when);
        }
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        if (callback != null) {
            callback.unscheduleDrawable(who, what);
        }
    }
}
