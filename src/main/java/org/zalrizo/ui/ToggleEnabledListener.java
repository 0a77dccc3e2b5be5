package org.zalrizo.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A simple action listener used to set the
 * enabled state of the Accept button based
 * on the state of the Accept checkbox.
 * 
 * @see LicenseDialog
 */
final class ToggleEnabledListener implements ActionListener
{
	private LicenseDialog owner;
	
	/**
	 * Constructs the object with a reference
	 * to its hosting {@link LicenseDialog}.
	 * 
	 * @param owner The license window that hosts this listener.
	 */
	ToggleEnabledListener(LicenseDialog owner)
	{
		this.owner = owner;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(ActionEvent event)
	{
		// Reads the current checkbox state rather than flipping the button, so any number of
		// events leaves the button matching the checkbox.
		owner.okButton.setEnabled(owner.acceptCheckBox.isSelected());
	}
}
