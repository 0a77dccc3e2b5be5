/*
 * Shows the bundled license text in a modal 800 by 600 dialog centred on the main frame, with no
 * placeholders substituted, unlike the About and startup texts.
 */
package org.zalrizo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

import org.zalrizo.resources.ResourceLoader;
import org.zalrizo.ui.TextDialog;

final class LicenseAction implements ActionListener {
	  
	private ZalriZo scope;
	
	
	LicenseAction(ZalriZo scope) {
		this.scope = scope;
	}
	
	
    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
	
    	String textLicense = ResourceLoader.loadText("/org/zalrizo/resource/text/License.txt");
    	String title = "License";
    	TextDialog dialog = new TextDialog(this.scope.frame, title, textLicense);
		dialog.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE); 
		dialog.setModal(true);
        dialog.setIconImages(ZalriZo.getIconImages());
		dialog.setSize(800, 600);
        dialog.setLocationRelativeTo(this.scope.frame);
		// This call blocks until the modal dialog is closed, and the dialog is disposed when
		// closed.
		dialog.setVisible(true);
    	
    	
    }

}
