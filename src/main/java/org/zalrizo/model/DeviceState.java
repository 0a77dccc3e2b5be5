/*
 * Gathers the scope's whole model state in one object: display order, menu page, four colored
 * trace channels, timebase, trigger, run buttons, per-trace sample buffers, signal slots and
 * cursors. Each getter returns the held object itself, so callers change the shared state in
 * place.
 */
package org.zalrizo.model;

import java.awt.Color;
import java.util.ArrayList;

public final class DeviceState
{
	private ItemList			items			= new ItemList();
	private Range	menu			= new Range();
	private ArrayList<TraceChannel>	channels		;
	private ThresholdSettings	horizontal		= new ThresholdSettings();
	private TimingSettings		trigger			= new TimingSettings();
	private ToggleButtonPair	buttons			= new ToggleButtonPair();
	private PageBuffers			buffers			;
	private SlotList			slots			;
	private EncoderSettings		cursor			= new EncoderSettings();
	
	public DeviceState()
	{
		channels = new ArrayList<TraceChannel>();
		
		/*	The default colors:
		 *	1st: Yellow
		 *	2nd: Cyan
		 *	3rd: Green
		 *	4th: Magenta
		 */
		
		channels.add(new TraceChannel(new Color(0xFF, 0xFF, 0x00)));
		channels.add(new TraceChannel(new Color(0x00, 0xFF, 0xFF)));
		channels.add(new TraceChannel(new Color(0x00, 0xFF, 0x00)));
		channels.add(new TraceChannel(new Color(0xFF, 0x50, 0xE0)));
		
		// Must come after the four adds, because the buffers and the slots below are both sized
		// from channels.size(). Moved above them, both would be built with zero entries, and
		// getFront, getBack or getSlot would then fail for every trace index.
		buffers = new PageBuffers(channels.size());
		slots = new SlotList(channels.size());
	}

	public final ItemList getItems()
	{
		return items;
	}
	
	public final Range getMenu()
	{
		return menu;
	}
	
	public final ArrayList<TraceChannel> getChannels()
	{
		return channels;
	}
	
	public final ThresholdSettings getHorizontal()
	{
		return horizontal;
	}
	
	public final TimingSettings getTrigger()
	{
		return trigger;
	}
	
	public final ToggleButtonPair getButtons()
	{
		return buttons;
	}
	
	public final PageBuffers getBuffers()
	{
		return buffers;
	}
	
	public final SlotList getSlots()
	{
		return slots;
	}
	
	public final EncoderSettings getCursor()
	{
		return cursor;
	}
}
