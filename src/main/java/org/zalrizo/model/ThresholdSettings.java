package org.zalrizo.model;

/**
 * The floating-point state of the Threshold Bank parameters.
 */
public final class ThresholdSettings
{
	private double	level				= 0;
	/**
	 * level starts at 0 and epsilon at 0.0001; the setters accept any value.
	 */
	private double	epsilon				= 0.0001;
	
	public final double getLevel()
	{
		return level;
	}
	
	public final void setLevel(double value)
	{
		level = value;
	}
	
	public final double getEpsilon()
	{
		return epsilon;
	}
	
	public final void setEpsilon(double value)
	{
		epsilon = value;
	}
}
