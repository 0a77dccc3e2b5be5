package org.zalrizo.model;

import javax.swing.JToggleButton;

/**
 * The Stop/Run toggle (selected while running) and the Single toggle.
 */
public final class ToggleButtonPair
{
	private JToggleButton runButton = null;
	private JToggleButton singleButton = null;
	
	public final boolean isRunning()
	{
		// Unlike the other isButtonSelected methods, this does not check for null, so setRunButton
		// must be called before it.
		return runButton.isSelected();
	}
	
	public final JToggleButton getRunButton()
	{
		return runButton;
	}
	
	public final void setRunButton(JToggleButton button)
	{
		runButton = button;
	}
	
	public final JToggleButton getSingleButton()
	{
		return singleButton;
	}
	
	public final void setSingleButton(JToggleButton button)
	{
		singleButton = button;
	}
}
