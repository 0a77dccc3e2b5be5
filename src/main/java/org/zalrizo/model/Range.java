package org.zalrizo.model;

/**
 * The state of the Range Bank parameters.
 */
public final class Range
{
	/**
	 * Both ends start at 0; the setters do not keep start at or below end.
	 */
	private int start = 0;
	private int end = 0;
	
	public final int getStart()
	{
		return start;
	}
	
	public final void setStart(int value)
	{
		start = value;
	}
	
	public final int getEnd()
	{
		return end;
	}
	
	public final void setEnd(int value)
	{
		end = value;
	}
}
