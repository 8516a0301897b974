/*
 * Maps a linear animation fraction onto the frames of an AnimationDrawable, so time advances frame
 * by frame according to each frame's own duration. loadFrames caches the per-frame durations,
 * optionally in reverse order, together with their total. getInterpolation then walks that cache
 * to find which frame a given moment falls in.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.graphics.drawable.AnimationDrawable;

class AnimationFrameInterpolator implements TimeInterpolator {
   private int[] frameDurations;
   private int frameCount;
   private int totalDuration;

   AnimationFrameInterpolator(AnimationDrawable drawable, boolean reversed) {
      this.loadFrames(drawable, reversed);
   }

   /**
    * Reuses the existing array when it is long enough, so it may be longer than nf; frameCount,
    * not the array length, bounds every later loop. Returns the summed duration.
    */
   int loadFrames(AnimationDrawable drawable, boolean reversed) {
      int nf = drawable.getNumberOfFrames();
      this.frameCount = nf;
      int[] fd = this.frameDurations;
      if(fd != null && fd.length >= nf) {
         fd = this.frameDurations;
      } else {
         fd = this.frameDurations = new int[nf];
      }

      int dur = 0;

      for(int i = 0; i < nf; ++i) {
         // When reversed, slot 0 gets the last frame's duration, so the walk in getInterpolation
         // plays the frames back to front.
         int d = drawable.getDuration(reversed?nf - i - 1:i);
         fd[i] = d;
         dur += d;
      }

      this.totalDuration = dur;
      return dur;
   }

   int getTotalDuration() {
      return this.totalDuration;
   }

   @Override
   public float getInterpolation(float fraction) {
      // Rounds the elapsed time to the nearest whole unit. Example with durations 100, 200, 100
      // (total 400) and a fraction of 0.5: 400 * 0.5 + 0.5 truncates to 200.
      int frameNumber = (int)((float)this.totalDuration * fraction + 0.5F);
      int lim = this.frameCount;
      int[] fd = this.frameDurations;

      int i;
      // Subtracts whole frames until the remainder is smaller than the current frame. In the
      // example, 200 minus 100 leaves 100, which is less than 200, so the walk stops at i = 1.
      for(i = 0; i < lim && frameNumber >= fd[i]; ++i) {
         frameNumber -= fd[i];
      }

      // The result is the frame index over the frame count plus the leftover time over the total:
      // 1/3 + 100/400 ≈ 0.583. At fraction 1.0 every frame is consumed, so i equals lim and the
      // result is exactly 1.
      float rc = (float)i / (float)lim;
      if(i < lim) {
         rc += (float)frameNumber / (float)this.totalDuration;
      }

      return rc;
   }
}
