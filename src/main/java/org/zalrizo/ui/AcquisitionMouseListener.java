package org.zalrizo.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.zalrizo.control.ScopeController;

/**
 * Forwards each click on the acquisition knob to the controller, which steps through the cursor
 * menu items.
 */
final class AcquisitionMouseListener extends MouseAdapter {
  
  private ScopeController controller;
  
  AcquisitionMouseListener(AcquisitionPanel panel, ScopeController controller) {
    this.controller = controller;
  }
  
  @Override
  public final void mouseClicked(MouseEvent event) {
    this.controller.cycleCursorMode();
  }
  
}
