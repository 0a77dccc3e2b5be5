/*
 * Tries to open the online documentation in the system browser. When that cannot be done, it shows
 * a modal text dialog that points the user to the website instead.
 */
package org.zalrizo;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.JFrame;

import org.zalrizo.ui.TextDialog;

final class DocumentationAction implements ActionListener {
	  
	private ZalriZo scope;
	
	
	DocumentationAction(ZalriZo scope) {
		this.scope = scope;
	}
	
	
    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
    	
    	boolean success = false;
    	
        // Browsing is attempted only when both the desktop API and its BROWSE action are
        // supported; otherwise success stays false.
        if(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)){
        	try { 
                Desktop.getDesktop().browse(new URI("https://www.oscillo-lab.example/documentation")); 
                success = true;
            } catch (IOException | URISyntaxException e1) { }
		} 
          	
        if(!success){
        	String title = "Documentation";
        	String content = "\nError: Could not open web browser. \n\nPlease visit www.oscillo-lab.example to read the documentation.";
        	TextDialog warning = new TextDialog(this.scope.frame, title, content);
			warning.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE); 
			warning.setModal(true);
            warning.setIconImages(ZalriZo.getIconImages());
			// The fixed size overrides whatever size the dialog would choose for this short
			// message.
			warning.setSize(400, 300);
            warning.setLocationRelativeTo(this.scope.frame);
			warning.setVisible(true);
        }
	
    }

}
