/*
 * Stops the simulator and shows the exercise instructions in a modal dialog. Once the user closes
 * the dialog, it assigns random signals to the model.
 */
package org.zalrizo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

import org.zalrizo.resources.ResourceLoader;
import org.zalrizo.resources.SiNumbers;
import org.zalrizo.ui.TextDialog;

final class RandomSignalsAction implements ActionListener {
  
	private ZalriZo scope;
	
	
	RandomSignalsAction(ZalriZo scope) {
		this.scope = scope;
	}
	
	
    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
	
    	// stopping
    	this.scope.simulator.stop();
    	String text1 = ResourceLoader.loadText( "/org/zalrizo/resource/text/BasicFunctionsExercise.txt" );
    	String title = "Random Signals";
    	TextDialog dialog = new TextDialog( this.scope.frame, title, text1 );
		dialog.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE); 
		dialog.setModal(true);
        dialog.setIconImages(ZalriZo.getIconImages());
		dialog.setLocationRelativeTo(this.scope.frame);
		// The dialog is modal, so randomizing waits until the user has dismissed the instructions.
		dialog.setVisible(true);
		// short pause before randomizing
    	try {
			// The sleep runs on the thread that delivers the menu event, so the interface pauses
			// for 200 ms; an interrupt just ends the wait early.
			Thread.sleep(200);
		} catch (InterruptedException e) { }
		// randomize the signals
    	SiNumbers.randomizeAll(this.scope.model);
	
    }

     
}
