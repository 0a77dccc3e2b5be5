package org.zalrizo.ui;

import javax.swing.JScrollPane;

/**
 * A task used by the {@link LicenseDialog}
 * to scroll the Scroll Pane into the starting position,
 * at the beginning of the text.
 */
final class ScrollToTopTask implements Runnable
{
	private JScrollPane scrollPane;
	
	ScrollToTopTask(LicenseDialog owner, JScrollPane pane)
	{
		scrollPane = pane;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public final void run()
	{
		// Setting the vertical bar to 0 brings the start of the text into view.
		scrollPane.getVerticalScrollBar().setValue(0);
	}
}
