/*
 * Forwards each wheel movement over the acquisition knob to the controller's adjustCursor, passing
 * the whole event rather than a computed step.
 */
package org.zalrizo.ui;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import org.zalrizo.control.ScopeController;

final class AcquisitionWheelListener implements MouseWheelListener {
  
  private ScopeController controller;
  
  AcquisitionWheelListener(AcquisitionPanel panel, ScopeController controller) {
    this.controller = controller;
  }
  
  @Override
  public final void mouseWheelMoved(MouseWheelEvent event) {
    this.controller.adjustCursor(event);
  }
  
}
