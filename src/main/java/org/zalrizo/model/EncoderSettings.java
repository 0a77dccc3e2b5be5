package org.zalrizo.model;

import javax.swing.JToggleButton;

/**
 * Basic settings for the active Rotary
 * Encoder.
 */
public final class EncoderSettings
{
	/**
	 * Null until setButton is called; isButtonSelected reports false while it is null.
	 */
	private JToggleButton button = null;
	/**
	 * index has no initializer, so it starts at 0, like count and offset.
	 */
	private int index;
	
	private int count = 0;
	private int offset = 0;
	
	/**
	 * Defaults are range -4.0 to 3.0 and limits -3.0 to 4.0; the setters do not validate or
	 * reorder any of them.
	 */
	private double rangeMin = -4.0;
	private double rangeMax = 3.0;
	private double limitMax = 4.0;
	private double limitMin = -3.0;
	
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
	
	public final int getIndex()
	{
		return index;
	}
	
	public final void setIndex(int index)
	{
		this.index = index;
	}
	
	public final int getCount()
	{
		return count;
	}
	
	public final void setCount(int count)
	{
		this.count = count;
	}
	
	public final int getOffset()
	{
		return offset;
	}
	
	public final void setOffset(int offset)
	{
		this.offset = offset;
	}
	
	public final double getRangeMin()
	{
		return rangeMin;
	}
	
	public final void setRangeMin(double value)
	{
		rangeMin = value;
	}
	
	public final double getRangeMax()
	{
		return rangeMax;
	}
	
	public final void setRangeMax(double value)
	{
		rangeMax = value;
	}
	
	public final double getLimitMax()
	{
		return limitMax;
	}
	
	public final void setLimitMax(double value)
	{
		limitMax = value;
	}
	
	public final double getLimitMin()
	{
		return limitMin;
	}
	
	public final void setLimitMin(double value)
	{
		limitMin = value;
	}
}
