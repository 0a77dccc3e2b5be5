package org.zalrizo.model;

import javax.swing.JToggleButton;

/**
 * A simple class used to encapsulate a pair of
 * toggle buttons.
 */
public final class ToggleButtonPair
{
	private JToggleButton first = null;
	private JToggleButton second = null;
	
	public final boolean isFirstSelected()
	{
		// Unlike the other isButtonSelected methods, this does not check for null, so setFirst
		// must be called before it.
		return first.isSelected();
	}
	
	public final JToggleButton getFirst()
	{
		return first;
	}
	
	public final void setFirst(JToggleButton button)
	{
		first = button;
	}
	
	public final JToggleButton getSecond()
	{
		return second;
	}
	
	public final void setSecond(JToggleButton button)
	{
		second = button;
	}
}
