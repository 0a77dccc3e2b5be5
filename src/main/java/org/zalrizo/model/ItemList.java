package org.zalrizo.model;

import java.util.ArrayList;

/**
 * The indexes of the shown channels; the first is drawn on top.
 */
public final class ItemList
{
	private ArrayList<Integer> items;
	
	public ItemList()
	{
		items = new ArrayList<Integer>();
	}

	public final ArrayList<Integer> getOrder()
	{
		// Returns the live list, so changes made by callers affect this object.
		return items;
	}
}
