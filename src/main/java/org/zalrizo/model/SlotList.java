package org.zalrizo.model;

import java.util.ArrayList;

import org.zalrizo.data.NoSignal;
import org.zalrizo.data.Signal;

/**
 * An object containing one signal per slot.
 * Each slot corresponds directly to one trace.
 */
public final class SlotList
{
	private ArrayList slots;
	
	public SlotList(int slotCount)
	{
		slots = new ArrayList();
		
		for(int i = 0; i < slotCount; i++)
		{
			// Every slot starts as a NoSignal, so getSlot returns null only if setSlot stored one.
			slots.add(new NoSignal());
		}
	}
	
	public final Signal getSlot(int index)
	{
		return (Signal)slots.get(index);
	}
	
	public final void setSlot(int index, Signal signal)
	{
		// Replaces an existing entry only; the list size is fixed at construction, so the index
		// must be below slotCount.
		slots.set(index, signal);
	}
}
