package org.zalrizo.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A simple action listener used to refresh
 * its hosting dialog.
 * 
 * @see LicenseDialog
 */
final class RefreshListener implements ActionListener
{
	private LicenseDialog owner;
	
	/**
	 * Constructs the object with a reference
	 * to its hosting {@link LicenseDialog}.
	 * 
	 * @param owner The license window that hosts this listener.
	 */
	RefreshListener(LicenseDialog owner)
	{
		this.owner = owner;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(ActionEvent event)
	{
		// The event itself is ignored, so every action source wired to this listener triggers the
		// same refresh of the owner.
		owner.refresh();
	}
}
