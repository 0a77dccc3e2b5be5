/*
 * Puts a new capacitor signal into channel slot 0 and its first child signal into slot 1, then
 * resets the two signals it displaced.
 */
package org.zalrizo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.zalrizo.data.Signal;
import org.zalrizo.signal.rc.CapacitorSignal;

final class ChargeCapacitorAction implements ActionListener {
	  
	private ZalriZo scope;
	
	
	ChargeCapacitorAction(ZalriZo scope) {
		this.scope = scope;
	}
	
	
    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
		Signal existing1 = this.scope.model.getSlots().getSlot(0);
		Signal existing2 = this.scope.model.getSlots().getSlot(1);
		CapacitorSignal newcomponent = new CapacitorSignal(this.scope.frame, this.scope);
		// Settings are carried over only when slot 0 already holds a capacitor; otherwise the new
		// one keeps its own defaults.
		if(existing1 instanceof CapacitorSignal){
			newcomponent.copyFrom( (CapacitorSignal)existing1 );
		}
		this.scope.model.getSlots().setSlot( 0, newcomponent );
		this.scope.model.getSlots().setSlot( 1, (Signal) newcomponent.getChildren().get(0) );
		// The signals reset here are the previous occupants read before the swap, not the new
		// ones.
		existing1.reset();
		existing2.reset();
	
    }

     
}
