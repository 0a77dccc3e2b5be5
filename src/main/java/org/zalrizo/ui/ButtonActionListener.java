/*
 * Relays a click on one menu button to the controller as pressMenuKey with the fixed index given
 * at construction. The owner panel argument is not stored.
 */
package org.zalrizo.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.zalrizo.control.ScopeController;

final class ButtonActionListener implements ActionListener
{
	private ScopeController controller;
	private int index;
	
	ButtonActionListener(ButtonPanel owner, ScopeController controller, int index)
	{
		this.controller = controller;
		this.index = index;
	}
	
	public final void actionPerformed(ActionEvent event)
	{
		controller.pressMenuKey(index);
	}
}
