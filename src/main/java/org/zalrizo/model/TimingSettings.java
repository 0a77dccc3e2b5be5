package org.zalrizo.model;

/**
 * The state of the Timing Bank parameters.
 */
public final class TimingSettings
{
	/**
	 * Every value starts at zero and the timing starts stopped; no setter checks its range.
	 */
	private double	interval	= 0;
	private int		repeat		= 0;
	private int		phase		= 0;
	private int		divisions	= 0;
	private boolean	running		= false;
	
	public final double getInterval()
	{
		return interval;
	}
	
	public final void setInterval(double value)
	{
		interval = value;
	}
	
	public final int getRepeat()
	{
		return repeat;
	}
	
	public final void setRepeat(int value)
	{
		repeat = value;
	}
	
	public final int getPhase()
	{
		return phase;
	}
	
	public final void setPhase(int value)
	{
		phase = value;
	}
	
	public final int getDivisions()
	{
		return divisions;
	}
	
	public final void setDivisions(int value)
	{
		divisions = value;
	}
	
	public final boolean isRunning()
	{
		return running;
	}
	
	public final void setRunning(boolean value)
	{
		running = value;
	}
}
