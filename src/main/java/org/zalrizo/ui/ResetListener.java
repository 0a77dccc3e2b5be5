package org.zalrizo.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A simple action listener used to reset the
 * checked state of the Accept checkbox and
 * refresh the hosting dialog.
 * 
 * @see LicenseDialog
 */
final class ResetListener implements ActionListener
{
	private LicenseDialog owner;
	
	/**
	 * Constructs the object with a reference
	 * to its hosting {@link LicenseDialog}.
	 * 
	 * @param owner The license window that hosts this listener.
	 */
	ResetListener(LicenseDialog owner)
	{
		this.owner = owner;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(ActionEvent event)
	{
		// The checkbox is cleared before refresh runs, so the refresh sees it unticked; swapping
		// these two calls would refresh with the old selection.
		owner.acceptCheckBox.setSelected(false);
		owner.refresh();
	}
}
