package org.zalrizo.waveform;

import java.util.ArrayList;
import java.util.Random;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

import org.zalrizo.ZalriZo;
import org.zalrizo.data.Signal;
import org.zalrizo.data.SignalConsumer;
import org.zalrizo.resources.SiNumbers;

/**
 * simulation of a function generator
 */
public final class WaveformGenerator implements Signal {

	/** settings dialog for this function generator */
	private SettingsDialog dialog;
	/** selected waveform */
	private int  waveform;
	/** inverse frequency */
	private double period;
	/** duty cycle * T */
	private double highTime;
	/** peak to peak amplitude */
	private double amplitude;
	/** half the peak to peak amplitude */
	private double halfAmplitude;
	/** DC offset voltage */
	private double offset;
	/** time elapsed within the period */
	private double phase = 0.0;
	/** add noise yes/no */
	private boolean noiseEnabled = false;

	/** some setting changed, parameters need to be reloaded from the dialog */
	private boolean paramsDirty = true;
	/** random numbers for noise generator */
	private Random  random = new Random();



	/**
	 * ctor
	 *
	 * @param parent Main window frame
	 * @param callback Callback for notification if dialog is closed
	 */
	public WaveformGenerator(JFrame parent, SignalConsumer callback) {

		// create the dialog
		dialog = new SettingsDialog(this);
		// Closing only notifies the consumer through WindowCloseListener. The dialog stays until
		// reset() disposes it.
		dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		dialog.setIconImages(ZalriZo.getIconImages());
		dialog.pack();
		dialog.setLocationRelativeTo(parent);
		dialog.addWindowListener(new WindowCloseListener(this, callback, this));
        dialog.setVisible(true);

    }


    /**
     * Loads all settings of another generator into this one.
     *
     * @param g Settings to be loaded
     */
    public final void loadSettings(WaveformGenerator g) {
		// Only the dialog fields are copied. loadFrom ends in onChanged, so the cached parameters
		// are reread on the next sample.
		dialog.loadFrom(g.dialog);
	}


    /**
     * Called from SettingsDialog on any change.
     */
    public final void invalidate(boolean hard) {
		// Only marks the cache stale. The dialog is read on the next sample call.
		paramsDirty = true;
    }


	/**
	 * Sample the current signal value.
	 *
	 * @param dt Time to be added to internal phase angle
	 */
	@Override
	public final double sample(double dt) {

		// invalidated?
		if (paramsDirty) {
			// Parameters are cached so the text fields are parsed only after a change, not on
			// every sample.
			paramsDirty = false;
			waveform      = dialog.getWaveformIndex();
		    period        = 1.0 / dialog.getFrequency();
		    // Duty as a fraction of the period, e.g. duty 0.25 at 1 kHz gives 0.25 ms high.
		    highTime      = dialog.getDutyCycle() * period;
		    amplitude     = dialog.getAmplitude();
		    halfAmplitude = amplitude / 2;
		    offset        = dialog.getOffset();
			noiseEnabled  = dialog.isNoiseEnabled();
		}

		// update phase angle
		phase += dt;
		// Whole periods are subtracted, not just one, so a dt spanning several periods still lands
		// in range, e.g. period 1 ms and phase 2.5 ms gives 0.5 ms. This also pulls phase back in
		// after the frequency is raised.
		if (phase > period)
			phase -= period * Math.floor(phase / period);

		// add noise as uniform distributed random samples from -0.01 to 0.01?
		double noise = 0;
		if (noiseEnabled)
			noise = 2 * (random.nextDouble() - 0.5) * 0.01;

		// Indices follow the combobox order Sine, Rect, Triangle.
		switch (waveform) {
			// sine
			case 0:
				return noise + offset +
					   halfAmplitude * Math.sin(2.0 * Math.PI * phase / period);
			// rectangle
			case 1:
				if (phase < highTime)
					return noise + offset + halfAmplitude;
				else
					return noise + offset - halfAmplitude;
			// triangle
			case 2:
				// Rises from offset - halfAmplitude to offset + halfAmplitude over highTime, then
				// falls over the rest of the period. At duty 0, highTime is 0 and only the falling
				// branch runs.
				if (phase < highTime)
					return noise + offset - halfAmplitude +
						   amplitude * phase / highTime;
				else
					return noise + offset + halfAmplitude -
						   amplitude * (phase - highTime) / (period - highTime);
		}

		// Any other index, such as -1 with nothing selected, outputs 0 V.
		return 0;
    }


    /**
     * Hides and disposes the settings dialog.
     */
    @Override
    public final void reset() {
		dialog.setVisible(false);
		dialog.dispose();
	}


	/**
	 * No child elements, always returns null.
	 */
	@Override
	public final ArrayList getChildren() {
		// Callers get null, not an empty list.
		return null;
	}


	/**
     * Creates a text describing the function generator's settings nicely
     * formatted.
	 *
	 */
	@Override
	public final String describe() {

		StringBuffer buf = new StringBuffer();
		buf.append("- Waveform generator\n");

		// waveform
		buf.append("- Waveform: ");
		// Reads the dialog directly, so pending edits show before the next sample. Unknown indices
		// append no name.
		switch (dialog.getWaveformIndex()) {
			case 0:
				buf.append("Sine");
				break;
			case 1:
				buf.append("Square");
				break;
			case 2:
				buf.append("Ramp");
				break;
		}
		buf.append("\n");

		// skip duty cycle for sine waves
		if (dialog.getWaveformIndex() != 0)
			buf.append("- Duty cycle: " + SiNumbers.format(100.0 * dialog.getDutyCycle(), "%") + "\n");

		// other parameters
		buf.append("- Frequency: " + SiNumbers.format(dialog.getFrequency(), "Hz") + "\n");
		buf.append("- Amplitude(PP): " + SiNumbers.format(dialog.getAmplitude(), "V") + "\n");
	    buf.append("- Offset voltage: " + SiNumbers.format(dialog.getOffset(), "V") + "\n");

		return buf.toString();

	}

}
