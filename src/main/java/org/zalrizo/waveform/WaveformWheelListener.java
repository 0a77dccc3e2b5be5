package org.zalrizo.waveform;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * mouse wheel cycles through the waveforms
 */
final class WaveformWheelListener implements MouseWheelListener {

	/** dialog belonging to this generator */
	private SettingsDialog dialog;



	/**
	 * ctor
	 */
	WaveformWheelListener(SettingsDialog dialog) {

		this.dialog = dialog;

	}



	@Override
	public final void mouseWheelMoved(MouseWheelEvent event) {

		// wheel down selects the previous, wheel up the next waveform, wrapping around
		int	selectedWaveformIndex = dialog.waveformBox.getSelectedIndex();
		// A rotation of 0 leaves the index unchanged.
		if (event.getWheelRotation() > 0)
			--selectedWaveformIndex;
		else if (event.getWheelRotation() < 0)
			++selectedWaveformIndex;
		// Adding 3 before % keeps the index non-negative, since Java's % keeps the dividend's
		// sign: -1 becomes 2.
		selectedWaveformIndex += 3;
		selectedWaveformIndex %= 3;
		dialog.waveformBox.setSelectedIndex(selectedWaveformIndex);

	}
}
