/*
 * Maps time t to 1 − e^(−t/amplitude)·cos(frequency·t), which is 0 at t 0. With amplitude 0.2, the
 * swing's envelope e^(−t/0.2) is below 0.01 by t 1.
 */
package unnamed;

import android.view.animation.Interpolator;

/** A bounce that dies away and settles at 1: amplitude sets how fast it settles, frequency how often it swings. */
public class BounceInterpolator implements Interpolator {
    private final double amplitude;
    private final double frequency;

    public BounceInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (1 - Math.exp(-time / amplitude) * Math.cos(frequency * time));
    }
}
