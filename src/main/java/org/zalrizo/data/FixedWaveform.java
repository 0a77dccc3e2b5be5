/*
 * Produces one of three periodic shapes, chosen by an integer code, as a leaf Signal. The
 * constructor turns the frequency into a period and precomputes the half values. Each sample()
 * call then advances a running time by dt, folds it back into a single period and evaluates the
 * chosen shape at that time. The amplitude acts as peak-to-peak, so every shape stays within
 * halfAmplitude of the offset, and describe() reports the same parameters as text through
 * SiNumbers.
 */
package org.zalrizo.data;

import java.util.ArrayList;

import org.zalrizo.resources.SiNumbers;

/**
 * Generator for a fixed waveform: square, ramp or sine.
 */
public final class FixedWaveform implements Signal
{
    /**
     * Parameters of signal.
     */
    private int waveform;

    private double period;

    private double halfPeriod;

    private double amplitude;

    private double halfAmplitude;

    private double offset;

    /**
     * State of signal.
     */
    private double elapsed = 0.0;

    public FixedWaveform(final int waveform, final double frequency,
            final double phase, final double amplitude, final double offset)
    {
        this.waveform = waveform;
        this.period = 1.0 / frequency;
        this.halfPeriod = 0.5 * this.period;
        this.amplitude = amplitude;
        this.halfAmplitude = amplitude / 2.0;
        this.offset = offset;
        // The phase is the time already gone in the first period, in seconds; sample() drops whole
        // periods.
        this.elapsed = phase;
    } // FixedWaveform(int, double, double, double, double)

    @Override
    public final double sample(final double dt)
    {
        this.elapsed += dt;
        // Whole periods are subtracted in one step rather than in a loop, so a large dt costs the
        // same; e.g. period 0.02 s and elapsed 0.047 s gives floor(2.35) = 2, leaving 0.007 s.
        if (this.elapsed > this.period) {
            this.elapsed -= this.period
                    * Math.floor(this.elapsed / this.period);
        }
        switch (this.waveform) {
        case 0:
            // Square: high for the first half of each period, low for the second.
            if (this.elapsed < this.halfPeriod) {
                return this.offset + this.halfAmplitude;
            }
            else {
                return this.offset - this.halfAmplitude;
            }
        case 1:
            // Rises linearly during the first half and falls back during the second; e.g.
            // amplitude 2, offset 0, period 0.02: elapsed 0.005 gives -1 + 2*0.005/0.01 = 0, and
            // elapsed 0.015 gives 1 - 2*0.005/0.01 = 0.
            if (this.elapsed < this.halfPeriod) {
                return this.offset - this.halfAmplitude + this.amplitude
                        * this.elapsed / this.halfPeriod;
            }
            else {
                return this.offset + this.halfAmplitude - this.amplitude
                        * (this.elapsed - this.halfPeriod)
                        / (this.period - this.halfPeriod);
            }
        case 2:
            // Scaling by halfAmplitude makes the swing from trough to crest equal to amplitude.
            return this.offset + this.halfAmplitude * Math.sin(2 * Math.PI
                    * this.elapsed / this.period);
        }
        // Any waveform code other than 0, 1 or 2 samples as 0.0.
        return 0.0;
    } // sample(double)

    @Override
    public final void reset()
    {
        // Not implemented
    } // reset()

    @Override
    public final ArrayList getChildren()
    {
        // Null marks a leaf generator with no child signals, as the Signal interface describes.
        return null;
    } // getChildren()

    @Override
    public final String describe()
    {
        final StringBuffer buffer = new StringBuffer();
        buffer.append("- Fixed waveform generator\n");
        buffer.append("- Waveform: ");
        switch (this.waveform) {
        case 0:
            buffer.append("Square");
            break;
        case 1:
            buffer.append("Ramp");
            break;
        case 2:
            buffer.append("Sine");
            break;
        }
        buffer.append("\n");
        buffer.append("- Period: " + SiNumbers.format(this.period, "s")
                + "\n");
        // The frequency is recomputed from the stored period, because the constructor keeps only
        // the period.
        buffer.append("- Frequency: "
                + SiNumbers.format(1.0 / this.period, "Hz") + "\n");
        buffer.append("- Amplitude(PP): "
                + SiNumbers.format(this.amplitude, "V") + "\n");
        buffer.append("- Offset voltage: "
                + SiNumbers.format(this.offset, "V") + "\n");
        return buffer.toString();
    } // describe()
}
