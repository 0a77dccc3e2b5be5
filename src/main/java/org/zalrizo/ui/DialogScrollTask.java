/*
 * Scrolls the given pane back to its top whenever it runs. The owning dialog argument is not
 * stored.
 */
package org.zalrizo.ui;

import javax.swing.JScrollPane;

final class DialogScrollTask implements Runnable
{
	private JScrollPane scrollPane;
	
	DialogScrollTask(TextDialog owner, JScrollPane pane)
	{
		scrollPane = pane;
	}
	
	public final void run()
	{
		scrollPane.getVerticalScrollBar().setValue(0);
	}
}
