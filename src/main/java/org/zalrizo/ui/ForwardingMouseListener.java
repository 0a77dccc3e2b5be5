/*
 * Passes each mouse click on a component up to that component's parent by redispatching the same
 * event. Clicks on the knob's label therefore reach the panel that holds it. Other mouse events
 * are ignored.
 */
package org.zalrizo.ui;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class ForwardingMouseListener implements MouseListener
{
	ForwardingMouseListener(KnobPanel knob)
	{
		
	}
	
	public final void mouseClicked(MouseEvent event)
	{
		Component component = (Component)event.getSource();
		component.getParent().dispatchEvent(event);
	}
	
	public final void mouseEntered(MouseEvent event)
	{
		
	}
	
	public final void mouseExited(MouseEvent event)
	{
		
	}
	
	public final void mousePressed(MouseEvent event)
	{
		
	}
	
	public final void mouseReleased(MouseEvent event)
	{
		
	}
}
