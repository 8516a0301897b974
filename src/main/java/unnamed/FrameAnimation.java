/*
 * Plays an AnimationDrawable frame by frame by animating its "currentIndex" property with an
 * ObjectAnimator. The animation can run from the first frame to the last or, when reversed, from
 * the last to the first. AnimationFrameInterpolator sets the duration and maps elapsed time to
 * frames. start, reverse and cancel pass straight to the animator, and the reversible flag is only
 * reported back.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;

class FrameAnimation extends AnimationBase {
    private final ObjectAnimator animator;
    private final boolean reversible;

    FrameAnimation(AnimationDrawable anim, boolean reversed, boolean reversible) {
        int frameCount = anim.getNumberOfFrames();

        // A drawable with 5 frames runs from index 0 to 4 forwards, or from 4 to 0 when reversed.
        int startValue = reversed ? frameCount - 1 : 0;
        int endValue = reversed ? 0 : frameCount - 1;

        AnimationFrameInterpolator interpolator =
                new AnimationFrameInterpolator(anim, reversed);

        final ObjectAnimator animator =
                ObjectAnimator.ofInt(anim, "currentIndex", startValue, endValue);
        // setAutoCancel is only available from API 18. It makes starting another animator on the
        // same drawable and property cancel this one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            animator.setAutoCancel(true);
        }
        animator.setDuration(interpolator.getTotalDuration());
        animator.setInterpolator(interpolator);

        this.reversible = reversible;
        this.animator = animator;
    }

    @Override
    public boolean isReversible() {
        return reversible;
    }

    @Override
    public void start() {
        animator.start();
    }

    @Override
    public void reverse() {
        animator.reverse();
    }

    @Override
    public void cancel() {
        animator.cancel();
    }
}
