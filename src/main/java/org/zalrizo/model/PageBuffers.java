package org.zalrizo.model;

import java.util.ArrayList;

import org.zalrizo.data.SampleBuffer;

/**
 * Stores the front and back buffers for each channel
 * of values. The buffer lists can be swapped so that
 * the back buffers become the front buffers.
 */
public final class PageBuffers
{

	private ArrayList front;
	private ArrayList back;
	/**
	 * The run state: 0 STOP, 1 Wait, 2 T'D, 3 AUTO; swap does not change it.
	 */
	private int runState = 0;
	
	/**
	 * Constructor: initializes both buffer lists using the given
	 * number of traces, and the predetermined buffer size.
	 * 
	 * @param channelCount The total number of traces.
	 */
	public PageBuffers(int channelCount)
	{
		front = new ArrayList();
		back = new ArrayList();
		
		for(int i = 0; i < channelCount; i++)
		{
			// Each trace gets 2048 samples in both lists, and both start empty.
			front.add(new SampleBuffer(2048));
			((SampleBuffer)front.get(i)).setFilled(false);
			
			back.add(new SampleBuffer(2048));
			((SampleBuffer)back.get(i)).setFilled(false);
		}
	}
	
	/**
	 * Accesses the front buffers.
	 * 
	 * @param index The trace's index number
	 * @return The trace's current front buffer.
	 */
	public final SampleBuffer getFront(int index)
	{
		return (SampleBuffer)front.get(index);
	}
	
	/**
	 * Accesses the back buffers.
	 * 
	 * @param index The trace's index number.
	 * @return The trace's current back buffer.
	 */
	public final SampleBuffer getBack(int index)
	{
		return (SampleBuffer)back.get(index);
	}
	
	/**
	 * Swaps the current contents of the front and back
	 * buffer lists.
	 */
	public final void swap()
	{
		SampleBuffer tmpBuffer;
		
		// Swaps per channel. Front and back always have the same length because the constructor
		// fills them together, so back.get(i) stays in range.
		for(int i = 0; i < front.size(); i++)
		{
			tmpBuffer = (SampleBuffer)front.get(i);
			front.set(i, back.get(i));
			back.set(i, tmpBuffer);
		}
	}

	/**
	 * Gets the run state.
	 * 
	 * @return The run state.
	 */
	public final int getRunState()
	{
		return runState;
	}

	/**
	 * Sets the run state.
	 * 
	 * @param value The run state.
	 */
	public final void setRunState(int value)
	{
		runState = value;
	}
}
