package org.zalrizo.model;

import java.awt.Color;

import javax.swing.JToggleButton;

/**
 * A container for the characteristics of one trace.
 */
public final class TraceChannel
{
	/**
	 * Stays null until setButton is called; isButtonSelected treats null as not selected.
	 */
	private JToggleButton button = null;
	private Color color;
	/**
	 * Defaults span 0 to 1; the setters do not check that min stays below max.
	 */
	private double minValue = 0;
	private double maxValue = 1;
	
	private boolean active = false;
	private int slot = 0;
	private int bank = 0;
	private int group = 0;
	
	/**
	 * The color is fixed at construction; there is no setter.
	 */
	public TraceChannel(Color color)
	{
		this.color = color;
	}
	
	public final JToggleButton getButton()
	{
		return button;
	}
	
	public final void setButton(JToggleButton button)
	{
		this.button = button;
	}
	
	public final Color getColor()
	{
		return color;
	}
	
	public final double getMinValue()
	{
		return minValue;
	}
	
	public final void setMinValue(double value)
	{
		minValue = value;
	}
	
	public final double getMaxValue()
	{
		return maxValue;
	}
	
	public final void setMaxValue(double value)
	{
		maxValue = value;
	}
	
	public final boolean isButtonSelected()
	{
		// if we haven't yet defined the button, we can't query its state
		// by definition it must not be selected yet
		
		if(button == null)
		{
			return false;
		}
		
		return button.isSelected();
	}
	
	public final boolean isActive()
	{
		return active;
	}
	
	public final void setActive(boolean value)
	{
		active = value;
	}
	
	public final int getSlot()
	{
		return slot;
	}
	
	public final void setSlot(int value)
	{
		slot = value;
	}
	
	public final int getGroup()
	{
		return group;
	}
	
	public final void setGroup(int value)
	{
		group = value;
	}
}
