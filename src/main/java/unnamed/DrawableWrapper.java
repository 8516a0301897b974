/*
 * Forwards drawing, bounds, state, level, tint, hotspot and size queries to one inner Drawable, so
 * the wrapper can be used wherever a Drawable is expected. It also registers itself as the inner
 * drawable's callback and passes invalidation and scheduling requests on through its own callback.
 * The constructor goes through setWrappedDrawable, which detaches the previous inner drawable
 * before attaching the new one. draw and the other forwarding methods dereference the field
 * without a null check, so they need a wrapped drawable to be set.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * DrawableWrapper class extends {@link Drawable} to wrap another implementation.
 */
public class DrawableWrapper extends Drawable implements Drawable.Callback {

    /**
     * Inner drawable that receives all forwarded calls. While it is set, its callback is this
     * wrapper. It is null only after setWrappedDrawable(null).
     */
    private Drawable wrappedDrawable;

    /**
     * Creates a DrawableWrapper with providing drawable
     *
     * @param drawable {@link Drawable} to wrap
     */
    public DrawableWrapper(Drawable drawable) {
        // Goes through the setter rather than assigning the field directly, so the inner
        // drawable's callback points at this wrapper from the start.
        setWrappedDrawable(drawable);
    }

    @Override
    public void draw(Canvas canvas) {
        wrappedDrawable.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Drawable.setBounds on the wrapper triggers this hook, and passing the same rectangle on
        // keeps the inner drawable drawing exactly where the wrapper is laid out.
        wrappedDrawable.setBounds(bounds);
    }

    @Override
    public void setChangingConfigurations(int configs) {
        wrappedDrawable.setChangingConfigurations(configs);
    }

    @Override
    public int getChangingConfigurations() {
        return wrappedDrawable.getChangingConfigurations();
    }

    @Override
    public void setDither(boolean dither) {
        wrappedDrawable.setDither(dither);
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        wrappedDrawable.setFilterBitmap(filter);
    }

    @Override
    public void setAlpha(int alpha) {
        wrappedDrawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        wrappedDrawable.setColorFilter(cf);
    }

    @Override
    public boolean isStateful() {
        return wrappedDrawable.isStateful();
    }

    @Override
    public boolean setState(final int[] stateSet) {
        return wrappedDrawable.setState(stateSet);
    }

    @Override
    public int[] getState() {
        return wrappedDrawable.getState();
    }

    @Override
    public void jumpToCurrentState() {
        wrappedDrawable.jumpToCurrentState();
    }

    @Override
    public Drawable getCurrent() {
        return wrappedDrawable.getCurrent();
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        return super.setVisible(visible, restart) || wrappedDrawable.setVisible(visible, restart);
    }

    @Override
    public int getOpacity() {
        return wrappedDrawable.getOpacity();
    }

    @Override
    public Region getTransparentRegion() {
        return wrappedDrawable.getTransparentRegion();
    }

    @Override
    public int getIntrinsicWidth() {
        return wrappedDrawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return wrappedDrawable.getIntrinsicHeight();
    }

    @Override
    public int getMinimumWidth() {
        return wrappedDrawable.getMinimumWidth();
    }

    @Override
    public int getMinimumHeight() {
        return wrappedDrawable.getMinimumHeight();
    }

    @Override
    public boolean getPadding(Rect padding) {
        return wrappedDrawable.getPadding(padding);
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // The who argument is ignored because only one drawable is wrapped. Invalidating this
        // wrapper lets the redraw reach whatever hosts the wrapper, such as a View that only knows
        // about the wrapper.
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        // Scheduling through this wrapper's own callback lets frame updates requested by an
        // animating inner drawable reach the host.
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }

    @Override
    protected boolean onLevelChange(int level) {
        // Drawable.setLevel on the wrapper calls this hook. Returning the inner drawable's result
        // tells that caller whether the level change requires a redraw.
        return wrappedDrawable.setLevel(level);
    }

    @Override
    public void setAutoMirrored(boolean mirrored) {
        // DrawableCompat covers platform levels on which the Drawable class lacks these methods,
        // so auto-mirroring, tint and hotspot calls do not need their own version checks.
        DrawableCompat.setAutoMirrored(wrappedDrawable, mirrored);
    }

    @Override
    public boolean isAutoMirrored() {
        return DrawableCompat.isAutoMirrored(wrappedDrawable);
    }

    @Override
    public void setTint(int tintColor) {
        DrawableCompat.setTint(wrappedDrawable, tintColor);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        DrawableCompat.setTintList(wrappedDrawable, tint);
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        DrawableCompat.setTintMode(wrappedDrawable, tintMode);
    }

    @Override
    public void setHotspot(float x, float y) {
        DrawableCompat.setHotspot(wrappedDrawable, x, y);
    }

    @Override
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        DrawableCompat.setHotspotBounds(wrappedDrawable, left, top, right, bottom);
    }

    /**
     * Gets current wrapped drawable
     *
     * @return current wrapped drawable
     */
    public Drawable getWrappedDrawable() {
        return wrappedDrawable;
    }

    /**
     * Sets provided drawable to wrap
     *
     * @param drawable {@link Drawable} to wrap
     */
    public void setWrappedDrawable(Drawable drawable) {
        // Clearing the old drawable's callback first stops it from invalidating or scheduling
        // through this wrapper after it has been replaced.
        if (wrappedDrawable != null) {
            wrappedDrawable.setCallback(null);
        }

        wrappedDrawable = drawable;
        // Passing null is accepted and leaves no drawable attached, but the forwarding methods
        // then have nothing to call.
        if (wrappedDrawable != null) {
            wrappedDrawable.setCallback(this);
        }
    }
}
