package org.zalrizo.model;

/**
 * The timebase in s/div and the horizontal time offset in s.
 */
public final class ThresholdSettings
{
	private double	offset				= 0;
	/**
	 * offset starts at 0 and timebase at 0.0001; the setters accept any value.
	 */
	private double	timebase			= 0.0001;
	
	public final double getOffset()
	{
		return offset;
	}
	
	public final void setOffset(double value)
	{
		offset = value;
	}
	
	public final double getTimebase()
	{
		return timebase;
	}
	
	public final void setTimebase(double value)
	{
		timebase = value;
	}
}
