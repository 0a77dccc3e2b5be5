package org.zalrizo.model;

import java.util.ArrayList;

/**
 * An object used to encapsulate a generic Array List.
 */
public final class ItemList
{
	private ArrayList items;
	
	public ItemList()
	{
		items = new ArrayList();
	}

	public final ArrayList getItems()
	{
		// Returns the live list, so changes made by callers affect this object.
		return items;
	}
}
