package org.zalrizo.model;

import javax.swing.JToggleButton;

/**
 * The cursors: source channel, axis (1 horizontal), the selected menu item (0 axis, 1 cursor A,
 * 2 cursor B) and the positions of cursors A and B in divisions.
 */
public final class EncoderSettings
{
	/**
	 * Null until setButton is called; isButtonSelected reports false while it is null.
	 */
	private JToggleButton button = null;
	/**
	 * source has no initializer, so it starts at 0, like axis and selectedItem.
	 */
	private int source;
	
	private int axis = 0;
	private int selectedItem = 0;
	
	/**
	 * Defaults are cursor A at (-4.0, 3.0) and cursor B at (4.0, -3.0); the setters do not
	 * validate any of them.
	 */
	private double aX = -4.0;
	private double aY = 3.0;
	private double bX = 4.0;
	private double bY = -3.0;
	
	public final JToggleButton getButton()
	{
		return button;
	}
	
	public final void setButton(JToggleButton button)
	{
		this.button = button;
	}

	public final boolean isButtonSelected()
	{
		// if we haven't yet defined the button, we can't query its state
		// by definition it must not be selected yet
		
		if(button == null) return false;
		
		return button.isSelected();
	}
	
	public final int getSource()
	{
		return source;
	}
	
	public final void setSource(int source)
	{
		this.source = source;
	}
	
	public final int getAxis()
	{
		return axis;
	}
	
	public final void setAxis(int axis)
	{
		this.axis = axis;
	}
	
	public final int getSelectedItem()
	{
		return selectedItem;
	}
	
	public final void setSelectedItem(int selectedItem)
	{
		this.selectedItem = selectedItem;
	}
	
	public final double getAX()
	{
		return aX;
	}
	
	public final void setAX(double value)
	{
		aX = value;
	}
	
	public final double getAY()
	{
		return aY;
	}
	
	public final void setAY(double value)
	{
		aY = value;
	}
	
	public final double getBX()
	{
		return bX;
	}
	
	public final void setBX(double value)
	{
		bX = value;
	}
	
	public final double getBY()
	{
		return bY;
	}
	
	public final void setBY(double value)
	{
		bY = value;
	}
}
