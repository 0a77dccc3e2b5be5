package org.zalrizo.model;

/**
 * The trigger: level, source channel, slope, mode (0 Auto, 1 Normal, 2 Single) and a forced
 * trigger.
 */
public final class TimingSettings
{
	/**
	 * Every value starts at zero and no trigger is forced; no setter checks its range.
	 */
	private double	level		= 0;
	private int		channel		= 0;
	private int		slope		= 0;
	private int		mode		= 0;
	private boolean	forced		= false;
	
	public final double getLevel()
	{
		return level;
	}
	
	public final void setLevel(double value)
	{
		level = value;
	}
	
	public final int getChannel()
	{
		return channel;
	}
	
	public final void setChannel(int value)
	{
		channel = value;
	}
	
	public final int getSlope()
	{
		return slope;
	}
	
	public final void setSlope(int value)
	{
		slope = value;
	}
	
	public final int getMode()
	{
		return mode;
	}
	
	public final void setMode(int value)
	{
		mode = value;
	}
	
	public final boolean isForced()
	{
		return forced;
	}
	
	public final void setForced(boolean value)
	{
		forced = value;
	}
}
