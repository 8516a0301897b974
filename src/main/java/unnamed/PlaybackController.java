/*
 * Adapts the recorder to the animation base: start and stop pass straight through to the recorder.
 */
package unnamed;

class PlaybackController extends AnimationBase {
    private final Recorder recorder;

    PlaybackController(Recorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void start() {
        this.recorder.start();
    }

    @Override
    public void stop() {
        this.recorder.stop();
    }
}
