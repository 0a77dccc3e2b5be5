package org.zalrizo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

import org.zalrizo.resources.ResourceLoader;
import org.zalrizo.resources.SiNumbers;
import org.zalrizo.ui.TextDialog;

final class AboutAction implements ActionListener {
	  
	private ZalriZo scope;
	
	
	AboutAction(ZalriZo scope) {
		this.scope = scope;
	}
	
	
    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
    	
    	String purpose1 = "/org/zalrizo/resource/text/About.txt";
    	String textAbout = ResourceLoader.loadText(purpose1);
		// Uses the same placeholders and values as the license text in StartupTask; both places
		// must be changed together.
		String purpose2 = "<ApplicationName>";
		String purpose3 = "ZalriZo";
		textAbout = textAbout.replace(purpose2, purpose3);
		String purpose4 = "<--------------->";
		String purpose5 = SiNumbers.separator();
		textAbout = textAbout.replace(purpose4, purpose5);
		String purpose6 = "<VersionId>";
		String purpose7 = "0.19.0";
		textAbout = textAbout.replace(purpose6, purpose7);
		String purpose8 = "<VersionDate>";
		String purpose9 = "22.11.2020";
		// String.replace swaps every occurrence; if a placeholder is missing, the text is
		// unchanged.
		textAbout = textAbout.replace(purpose8, purpose9);
    	String title = "About";
    	TextDialog dialog = new TextDialog(this.scope.frame, title, textAbout);
		dialog.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE); 
		// Modal, so the main frame is blocked until the dialog closes.
		dialog.setModal(true);
		dialog.setIconImages(ZalriZo.getIconImages());
        dialog.setLocationRelativeTo(this.scope.frame);
		dialog.setVisible(true);
    	
    }

}
