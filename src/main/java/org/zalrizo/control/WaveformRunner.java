package org.zalrizo.control;

import java.util.Random;

import org.zalrizo.data.SampleBuffer;
import org.zalrizo.model.DeviceState;
import org.zalrizo.model.TraceChannel;

/**
 * Generates the sampled waveforms, their low-pass filtered and differential traces, and the triggering
 * per displayed channel.
 */
public final class WaveformRunner implements Runnable {
    private final static int LENGTH = 2048; // number of samples in each trace
    private final static double TR = 0.05; // refresh time, in seconds
    private final static double TC = 0.2; // low pass filter time constant, in seconds
    private DeviceState model;
    private ScopeController controller;
    private double[][] s; // s[raw, lp, differential, zero], [trace, sample]
    private double dt; // time delta between samples, in seconds
    private boolean[] comparison;
    private int head = 0; // position at which to write the next sample
    // Convenience pointers to the two most recent samples stored in the circular buffer.
    private int last = (head + LENGTH - 1) % LENGTH; // most recent sample
    private int secondLast = (last + LENGTH - 1) % LENGTH; // second most recent sample
    private double sf0, sf1; // coefficients for first order lp filter (alpha, 1-alpha)
    private int triggerChannel = 0;
    private int channels;

    private int differentialOffset; // offset to access the differential channels in s[][]
    private int zeroTrace; // index of the dummy zero-amplitude trace in s[][]

    public WaveformRunner(ScopeController controller) {
        this.controller = controller;
        this.model = controller.getModel();
        channels = model.getChannels().size();
        differentialOffset = 2 * this.model.getChannels().size();
        zeroTrace = 3 * this.model.getChannels().size();
        s = new double[3 * model.getChannels().size() + 1][LENGTH];
        // a trace with constant zero amplitude, shown for channels that are switched off
        for (int i = 0; i < LENGTH; i++) {
            s[zeroTrace][i] = 0.0;
        }
        comparison = new boolean[LENGTH];
    }

    private void stepSample() {
        for (int i = channels - 1; i >= 0; i--) {
            // the raw sample comes from the channel's generator, s[i][],
            // then its low-pass filtered value is calculated, s[channels + i][],
            // then the differential value (raw minus filtered) is stored in s[2*channels + i][].
            this.s[i][head] = this.model.getSlots().getSlot(i).sample(this.dt);
            // First-order low-pass y[n] = a*y[n-1] + (1-a)*x[n] with a = exp(-dt/TC). For dt =
            // 0.001, a is about 0.995.
            this.s[i + channels][head] = sf0 * this.s[i + channels][last] + sf1 * this.s[i][head];
            this.s[i + differentialOffset][head] = s[i][head] - this.s[i + channels][head];
        }
        // Only the trigger row is compared with the level; that row may be a differential trace.
        comparison[head] = this.s[triggerChannel][head] >= this.model.getTrigger().getLevel();
        // Advanced after writing, so the trigger test sees the two newest samples.
        secondLast = last;
        last = head;
        head = (head + 1) % LENGTH;
    }

    /**
     * Entry point for the waveform thread.
     * <p>
     * Sleeps until acquisition is running, then calculates trigger timings, runs the sampling loop,
     * and updates the {@link SampleBuffer} instances for rendering.
     */
    @Override
    public final void run() {
        while (true) {
            long t0;
            while (!this.model.getButtons().isRunning()) {
                this.model.getBuffers().setRunState(0);
                try {
                    Thread.sleep(50L);
                } catch (InterruptedException ignored) {
                    // ignore - will try again shortly
                }
            }

            t0 = System.currentTimeMillis();
            // calculate the number of samples to store before/after trigger level
            double timebaseFull = this.model.getHorizontal().getTimebase() * 12.0;
            double timebaseCenter = timebaseFull / 2.0;
            double offsetControl = this.model.getHorizontal().getOffset();
            this.dt = timebaseFull / LENGTH; // sample time in seconds
            // Pre-trigger sample count. Offset 0 gives 1024, half the buffer. Because
            // ScopeController keeps the offset within ±6 timebases, n1 stays in 1..2048 and n2 is
            // never negative.
            int n1 = (int) Math.max(1L, Math.round((timebaseCenter - offsetControl) / timebaseFull * LENGTH));
            int n2 = LENGTH - n1;

            // Recomputed each sweep because dt depends on the timebase.
            this.sf0 = Math.exp(-dt / TC);
            this.sf1 = 1.0 - this.sf0;
            triggerChannel = model.getTrigger().getChannel();
            // AC coupling (2) triggers on the differential trace of the channel.
            if (this.model.getChannels().get(model.getTrigger().getChannel()).getCoupling() == 2) {
                triggerChannel += differentialOffset;
            }

            // fill first part of buffer
            for (int i = 0; i < n1; i++) {
                stepSample();
            }

            // step trigger until found
            boolean triggered = false;
            // Starts at 1 so the first refresh interval always waits. In trigger mode 0, an
            // interval that passes without a trigger ends the wait with status 3.
            int mode = 1;
            // Samples per 50 ms refresh. Timebase 0.001 gives dt of about 5.86e-6 and roughly 8533
            // samples.
            long refreshStep = (long) (TR / this.dt);
            long i_refresh = 0;
            long d;
            while (!triggered) {
                stepSample();

                // check for trigger
                switch (model.getTrigger().getSlope()) {
                    case 0: {
                        triggered = !comparison[secondLast] && comparison[last];
                        break;
                    }
                    case 1: {
                        triggered = comparison[secondLast] && !comparison[last];
                        break;
                    }
                    case 2: {
                        triggered = (comparison[secondLast] != comparison[last]);
                        break;
                    }
                }

                // check if the single trigger button was pressed
                if (this.model.getTrigger().isForced()) {
                    // A forced trigger is consumed once, so it fires exactly one sweep.
                    triggered = true;
                    this.model.getTrigger().setForced(false);
                }

                // update model if it is time
                if (i_refresh > refreshStep) {
                    if (mode == 0) {
                        this.model.getBuffers().setRunState(3);
                        break;
                    }
                    this.model.getBuffers().setRunState(1);
                    refreshStep = refreshStep + (long) (TR / this.dt);

                    // calculate delay so that the last sample = timebase
                    d = (long) (1000L * (n1 + i_refresh) * this.dt - (System.currentTimeMillis() - t0)) - 50L;
                    if (d > 10L) {
                        try {
                            Thread.sleep(d);
                        } catch (InterruptedException ignored) {
                            // ignore - will try again shortly
                        }
                    }
                }

                if (mode != this.model.getTrigger().getMode()) {
                    mode = this.model.getTrigger().getMode();
                }

                i_refresh++;

                if (!this.model.getButtons().isRunning()) {
                    break;
                }
            }

            // fill second part of buffer and continue
            for (int i = 0; i < n2; i++) {
                stepSample();
            }

            for (int i = 0; i < model.getChannels().size(); i++) {
                SampleBuffer bi = this.model.getBuffers().getBack(i);
                int slot = 0;
                switch (this.model.getChannels().get(i).getCoupling()) {
                    case 0:
                        slot = zeroTrace;
                        break;
                    case 1:
                        slot = i;
                        break;
                    case 2:
                        slot = i + differentialOffset;
                        break;
                }
                // The zero trace gets no noise. Eight terms of at most 0.01/8 each keep the total
                // within ±0.01.
                if (slot != zeroTrace) {
                    // add noise as the sum of eight uniform values, within [-0.01, 0.01]
                    Random rng = new Random();
                    for (int p = 0; p < 8; p++) {
                        for (int j = LENGTH - 1; j >= 0; j--) {
                            this.s[slot][j] += ((2.0 * rng.nextDouble() - 1.0) * 0.01) / 8.0;
                        }
                    }
                }

                // copy the data, reordering from circular buffer based on head.
                for (int j = 0; j < LENGTH; j++) {
                    // head is the next write position, which is also the oldest sample, so j = 0
                    // is the oldest.
                    bi.setSample(j, this.s[slot][(head + j) % LENGTH]);
                }

                // set the time axis of the buffer
                bi.setStartTime(-timebaseFull / 2.0 + offsetControl);
                bi.setEndTime(bi.getStartTime() + timebaseFull);
                bi.setTimeStep((bi.getEndTime() - bi.getStartTime()) / LENGTH);
                bi.setFilled(true);
            }
            if (this.model.getButtons().isRunning()) {
                this.model.getBuffers().swap();
            }
            if (triggered) {
                this.model.getBuffers().setRunState(2);
            }

            // in single trigger mode, reset the run and single buttons
            if (this.model.getTrigger().getMode() == 2) {
                // Single mode deselects the run and single buttons after one sweep.
                controller.stop();
            }

            // sleep for the rest of the time covered by the generated samples
            d = (long) (1000L * (n1 + i_refresh + n2) * this.dt - (System.currentTimeMillis() - t0));
            if (d > 0L) {
                try {
                    Thread.sleep(d);
                } catch (InterruptedException ignored) {
                    // ignore - will try again shortly
                }
            }
        }
    }
}
