package org.zalrizo.waveform;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import org.zalrizo.data.Signal;
import org.zalrizo.data.SignalConsumer;

/**
 * listener called whenever settings dialog is closed
 */
final class WindowCloseListener extends WindowAdapter {

	/** SignalConsumer to hand the waveform generator to */
	private SignalConsumer callback;
	/** sender for callback function */
	private Signal         source;



	WindowCloseListener(WaveformGenerator sender, SignalConsumer callback, Signal source) {

		super();
		this.callback = callback;
		this.source   = source;

	}



	/**
	 * The dialog does nothing on close by itself, so this hands the generator to the consumer,
	 * which decides what happens next.
	 */
	@Override
	public final void windowClosing(WindowEvent event) {

		// inform SignalConsumer about the waveform generator instance
		callback.accept(source);

	}

}
