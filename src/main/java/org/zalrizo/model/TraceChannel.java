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
	 * The offset in V starts at 0 and the scale at 1 V/div; the setters do not check them.
	 */
	private double offset = 0;
	private double scale = 1;
	
	private boolean inverted = false;
	/**
	 * Coupling 0 GND, 1 DC, 2 AC; unit 0 V, 1 A.
	 */
	private int coupling = 0;
	private int bank = 0;
	private int unit = 0;
	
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
	
	public final double getOffset()
	{
		return offset;
	}
	
	public final void setOffset(double value)
	{
		offset = value;
	}
	
	public final double getScale()
	{
		return scale;
	}
	
	public final void setScale(double value)
	{
		scale = value;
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
	
	public final boolean isInverted()
	{
		return inverted;
	}
	
	public final void setInverted(boolean value)
	{
		inverted = value;
	}
	
	public final int getCoupling()
	{
		return coupling;
	}
	
	public final void setCoupling(int value)
	{
		coupling = value;
	}
	
	public final int getUnit()
	{
		return unit;
	}
	
	public final void setUnit(int value)
	{
		unit = value;
	}
}
