/*
 * Forwards each wheel movement over the trigger level knob to the controller's adjustTriggerLevel,
 * passing the whole event rather than a computed step.
 */
package org.zalrizo.ui;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import org.zalrizo.control.ScopeController;

final class LevelWheelListener implements MouseWheelListener {
  
  private ScopeController controller;
  
  LevelWheelListener(TriggerPanel panel, ScopeController controller) {
    this.controller = controller;
  }
  
  @Override
  public final void mouseWheelMoved(MouseWheelEvent event) {
    this.controller.adjustTriggerLevel(event);
  }
    
}
