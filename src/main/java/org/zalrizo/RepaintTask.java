/*
 * Asks the scope display to repaint. ZalriZo runs this every 50 ms from a scheduled executor, off
 * the event thread.
 */
package org.zalrizo;

import org.zalrizo.ui.ScopeDisplay;

final class RepaintTask implements Runnable {
	
	private ZalriZo scope;
	
	
	RepaintTask(ZalriZo scope) {
		this.scope = scope;
	}

	@Override
	public final void run() {

		ScopeDisplay diagram = this.scope.panel.getScopePanel().getDisplay();
	    diagram.repaint();
	
	}
	
}
