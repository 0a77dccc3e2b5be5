/*
 * Replaces the signal in channel slot 2 with a new waveform generator and resets the signal it
 * displaced.
 */
package org.zalrizo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.zalrizo.data.Signal;
import org.zalrizo.waveform.WaveformGenerator;

final class WaveformGeneratorAction implements ActionListener {
  
	private ZalriZo scope;


	WaveformGeneratorAction(ZalriZo scope) {
		this.scope = scope;
	}


	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		Signal existing = this.scope.model.getSlots().getSlot(2);
		WaveformGenerator newcomponent = new WaveformGenerator(this.scope.frame, this.scope);
		// Settings are loaded only from a generator already in slot 2; any other previous signal
		// leaves the new generator on its defaults.
		if(existing instanceof WaveformGenerator){
			newcomponent.loadSettings( (WaveformGenerator)existing );
		}
		this.scope.model.getSlots().setSlot( 2, newcomponent );
		existing.reset();

	}


}
