/*
 * Turns the knob image one step per wheel event and wraps at both ends. It then passes the event
 * up to the label's parent, so wheel listeners on the panel still receive it.
 */
package org.zalrizo.ui;

import java.awt.Component;
import java.awt.Image;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.ImageIcon;

final class KnobWheelListener implements MouseWheelListener
{
	private KnobPanel knob;
	
	KnobWheelListener(KnobPanel knob)
	{
		this.knob = knob;
	}
	
	public final void mouseWheelMoved(MouseWheelEvent event)
	{
		if(event.getWheelRotation() > 0)
		{
			knob.index = (knob.index + 1) % knob.images.size();
			
			knob.label.setIcon(new ImageIcon((Image)knob.images.get(knob.index)));
		}
		else if(event.getWheelRotation() < 0)
		{
			// Adding size before subtracting keeps the result non-negative. With 12 images, index
			// 0 becomes (0 + 12 - 1) % 12 = 11.
			knob.index = (knob.index + knob.images.size() - 1) % knob.images.size();
			
			knob.label.setIcon(new ImageIcon((Image)knob.images.get(knob.index)));
		}
		
		Component component = (Component)event.getSource();
		component.getParent().dispatchEvent(event);
	}
}
