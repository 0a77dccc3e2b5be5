/*
 * Builds a text summary of the signal in every channel and shows it in a non-modal dialog. The
 * dialog is stored on ZalriZo so that the next use of this action can close the previous one.
 */
package org.zalrizo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

import org.zalrizo.ui.TextDialog;

final class ShowSignalsAction implements ActionListener {
  
	private ZalriZo scope;
	
	
	ShowSignalsAction(ZalriZo scope) {
		this.scope = scope;
	}
	
	
    @Override
    public final void actionPerformed(ActionEvent actionEvent) { 
    	// close the previous information window
    	if(this.scope.infoDialog != null){
    		this.scope.infoDialog.dispose();
    	}
    	// starting to create the information	
		StringBuffer result = new StringBuffer();
		result.append("Attributes of the current signals:" + "\n");
		result.append("\n");
		// Loops over the model's channel count and reads each slot by index, so a slot must exist
		// for every channel. With two channels the headings read "Channel 1:" and "Channel 2:".
		for(int ch = 0; ch < this.scope.model.getChannels().size(); ch++){
			result.append("Channel " + (ch + 1) + ":" + "\n");
			result.append(this.scope.model.getSlots().getSlot(ch).describe());
			result.append("\n");
		}
		this.scope.infoDialog = new TextDialog(this.scope.frame, "Results", result.toString());
		this.scope.infoDialog.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE); 
        this.scope.infoDialog.setIconImages(ZalriZo.getIconImages());
		this.scope.infoDialog.setLocationRelativeTo(this.scope.frame);
		// No setModal call is made, so the main window stays usable while the results are shown.
		this.scope.infoDialog.setVisible(true);

    }
    
}
