package org.zalrizo;

import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JFrame;
import javax.swing.UIManager;

import org.zalrizo.resources.ResourceLoader;
import org.zalrizo.resources.SiNumbers;
import org.zalrizo.ui.LicenseDialog;
import org.zalrizo.ui.TextDialog;

/**
 * Startup steps, run on the event dispatch thread from main.
 */
final class StartupTask implements Runnable {

	@Override
	public final void run() {
		
		try {
			
			long started = System.currentTimeMillis();
			
			// Set before any component is built, so the frame uses this look and feel.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			
			ZalriZo app = new ZalriZo();
			
			/*
			 * the frame is shown no earlier than three seconds after the start
			 */
			
			while((System.currentTimeMillis() - started) < 3000){
				// Interruptions are ignored. The 3000 ms count from started, so construction time
				// counts toward the wait: 1200 ms of building leaves about 1800 ms.
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {}
			}
			
			
			// Packed again just before it is shown.
			app.frame.pack();
            app.frame.setLocationRelativeTo(null);
            app.frame.setVisible(true);
            
			/*
			 * loading the terms and conditions and show the license dialog that prompts the user 
			 * to accept the license or just exits the application.
			 */
			
			String purpose1 = "/org/zalrizo/resource/text/License.txt";
			String textLicense = ResourceLoader.loadText(purpose1);
			String purpose2 = "<ApplicationName>";
			String purpose3 = "ZalriZo";
			// String.replace swaps every occurrence; if a placeholder is missing, the text is
			// unchanged.
			textLicense = textLicense.replace(purpose2, purpose3);
			String purpose4 = "<--------------->";
			String purpose5 = SiNumbers.separator();
			textLicense = textLicense.replace(purpose4, purpose5);
			String purpose6 = "<VersionId>";
			String purpose7 = "0.19.0";
			textLicense = textLicense.replace(purpose6, purpose7);
			String purpose8 = "<VersionDate>";
			String purpose9 = "22.11.2020";
			textLicense = textLicense.replace(purpose8, purpose9);
			LicenseDialog legalese = new LicenseDialog(app.frame, textLicense);
			legalese.setSize(780, 580);
			// Modal, so setVisible blocks until the dialog closes, and isAccepted is read only
			// after that.
			legalese.setModal(true);
            legalese.setIconImages(ZalriZo.getIconImages());
            legalese.setLocationRelativeTo(app.frame);
			legalese.setVisible(true);
			if(!legalese.isAccepted()){
				
				// Declining ends the program with status 0, before the version check.
				System.exit(0); // kill application
				
			}
			
			else {
				
				System.out.println("License accepted!");
				
			}
			
			/*
			 * after the expiry date, the user is told that this is an old revision
			 * and asked to look for a newer one
			 */
			Date expires = new GregorianCalendar(2021, 9, 28, 23, 59).getTime();
			Date date = new Date();
			
			// Compared with the local clock. The month argument of GregorianCalendar is
			// zero-based.
			if (date.after(expires)) {
				
				String title = "Check for New Software Version";
				String content = "\nThis is an old software revision. \n\nPlease visit www.oscillo-lab.example and ";
				content += "verify, whether there is a new software revision available for you.";
				TextDialog warning = new TextDialog(app.frame, title, content);
				warning.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE); 
				warning.setModal(true);
	            warning.setIconImages(ZalriZo.getIconImages());
				warning.setSize(400, 300);
	            warning.setLocationRelativeTo(app.frame);
				warning.setVisible(true);
				
			}
	
		}
		
		catch (Exception e) {
			
			// Any exception here is only printed, and the remaining startup steps are skipped.
			e.printStackTrace();
			
		}
		
	}
	
}
