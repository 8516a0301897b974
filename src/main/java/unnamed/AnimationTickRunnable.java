/*
 * Marks the drawable as running, then asks it to redraw so the next frame is drawn.
 */
package unnamed;

class AnimationTickRunnable implements Runnable {
    final AnimatedDrawable drawable; AnimationTickRunnable(AnimatedDrawable drawable) {this.drawable = drawable;  }
        @Override
        public void run() {
            drawable.setRunning(true);
            drawable.invalidateSelf();
        }
}
