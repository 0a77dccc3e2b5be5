/*
 * Forwards each wheel movement over the vertical position knob to the controller's
 * adjustChannelOffset, passing the event unchanged.
 */
package org.zalrizo.ui;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import org.zalrizo.control.ScopeController;

final class PositionWheelListener implements MouseWheelListener {
  
  private ScopeController controller;
  
  PositionWheelListener(VerticalPanel panel, ScopeController controller) {
    this.controller = controller;
  }
  
  @Override
  public final void mouseWheelMoved(MouseWheelEvent event) {
    this.controller.adjustChannelOffset(event);
  }
  
}
