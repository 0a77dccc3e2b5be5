package org.zalrizo.waveform;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;

import org.zalrizo.resources.SiNumbers;

/**
 * Listener who has to react on selection change of the waveform combobox
 */
final class WaveformSelectionListener implements ItemListener {

	/** dialog belonging to this generator */
	private SettingsDialog dialog;
	/** the duty cycle label */
	private JLabel         dutyLabel;



	/**
	 * ctor
	 */
	WaveformSelectionListener(SettingsDialog dialog, JLabel dutyLabel) {

		this.dialog    = dialog;
		this.dutyLabel = dutyLabel;

	}



	@Override
	public final void itemStateChanged(ItemEvent event) {

		// An item event fires for both the deselected old entry and the selected new one. Reacting
		// to SELECTED alone runs this once per change.
		if (event.getStateChange() != ItemEvent.SELECTED)
			return;

		// duty cycle is not adjustable for every waveform
		boolean dutyActive = SettingsDialog.dutyEnabledFlags[dialog.waveformBox.getSelectedIndex()];
		dutyLabel.setEnabled(dutyActive);
		dialog.dutyField.setEnabled(dutyActive);
		dialog.unitLabelDuty.setEnabled(dutyActive);
		// Limits are updated in place before the clamp below. Switching to Rect with 0 % moves the
		// duty to 5 %.
		dialog.dutyRange.setMin(SettingsDialog.dutyRanges[dialog.waveformBox.getSelectedIndex()].getMin()); 
		dialog.dutyRange.setMax(SettingsDialog.dutyRanges[dialog.waveformBox.getSelectedIndex()].getMax());

		// if set duty cycle is out of range now clamp it to new interval..
		dialog.dutyField.setText(SiNumbers.format(dialog.dutyRange.clamp(100.0 * dialog.getDutyCycle()), null));

		// ..and finally trigger the change listener
		dialog.onChanged();

	}

}
