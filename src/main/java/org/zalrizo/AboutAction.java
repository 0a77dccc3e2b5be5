/*
 * Shows a modal About dialog over the main frame. It loads a bundled text template, fills in its
 * placeholders for the application name, the separator and the version details, and displays the
 * result.
 */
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
    	
    	String textAbout = ResourceLoader.loadText("/org/zalrizo/resource/text/About.txt");
		// Each replace swaps every occurrence of its placeholder, and a placeholder missing from
		// the template leaves the text unchanged.
		textAbout = textAbout.replace("<ApplicationName>", "ZalriZo");
		textAbout = textAbout.replace("<--------------->", SiNumbers.separator());
		textAbout = textAbout.replace("<VersionId>", "0.19.0");
		textAbout = textAbout.replace("<VersionDate>", "22.11.2020");
    	String title = "About";
    	TextDialog dialog = new TextDialog(this.scope.frame, title, textAbout);
		dialog.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE); 
		dialog.setModal(true);
		dialog.setIconImages(ZalriZo.getIconImages());
        dialog.setLocationRelativeTo(this.scope.frame);
		// Because the dialog is modal, this call blocks until the user closes it, and closing
		// disposes it.
		dialog.setVisible(true);
    	
    }

}
