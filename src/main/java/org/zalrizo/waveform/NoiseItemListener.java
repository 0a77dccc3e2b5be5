/*
 * Relays each noise checkbox toggle to the dialog, so the generator reloads its parameters on its
 * next sample.
 */
package org.zalrizo.waveform;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class NoiseItemListener implements ItemListener {

	/** dialog belonging to this generator */
	private SettingsDialog dialog;



	/**
	 * ctor
	 */
	NoiseItemListener(SettingsDialog dialog) {

		this.dialog = dialog;

	}



	@Override
	public final void itemStateChanged(ItemEvent event) {
		// Runs on both select and deselect events, since either one changes the noise setting.
		dialog.onChanged();
	}

}
