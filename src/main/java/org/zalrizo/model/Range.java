package org.zalrizo.model;

/**
 * The menu page (0 channel, 1 trigger, 2 cursor) and the channel that the menu and the vertical
 * knobs act on.
 */
public final class Range
{
	/**
	 * Both start at 0; the setters do not check their range.
	 */
	private int mode = 0;
	private int channel = 0;
	
	public final int getMode()
	{
		return mode;
	}
	
	public final void setMode(int value)
	{
		mode = value;
	}
	
	public final int getChannel()
	{
		return channel;
	}
	
	public final void setChannel(int value)
	{
		channel = value;
	}
}
