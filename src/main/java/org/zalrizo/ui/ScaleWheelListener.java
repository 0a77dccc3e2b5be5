/*
 * Forwards each wheel movement over the vertical scale knob to the controller's
 * adjustChannelScale, passing the event unchanged.
 */
package org.zalrizo.ui;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import org.zalrizo.control.ScopeController;

final class ScaleWheelListener implements MouseWheelListener {
  
  private ScopeController controller;
  
  ScaleWheelListener(VerticalPanel panel, ScopeController controller) {
    this.controller = controller;
  }
  
  @Override
  public final void mouseWheelMoved(MouseWheelEvent event) {
    this.controller.adjustChannelScale(event);
  }
  
}
