/*
 * Adapts a platform Animatable to AnimationBase, so calls to start and stop on the wrapper go
 * straight to the wrapped object.
 */
package unnamed;

import android.graphics.drawable.Animatable;

class AnimatableWrapper extends AnimationBase
{
    private final Animatable animatable;

    AnimatableWrapper(Animatable animatable)
    {
        this.animatable = animatable;
    }

    @Override
    public void start()
    {
        animatable.start();
    }

    @Override
    public void stop()
    {
        animatable.stop();
    }
}
