/*
 * Action listener for the Cursor toggle: every press calls the controller's enterCursorMode,
 * whether the toggle is now selected or cleared.
 */
package org.zalrizo.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.zalrizo.control.ScopeController;

final class CursorListener implements ActionListener {
  
  private ScopeController controller;
  
  CursorListener(AcquisitionPanel panel, ScopeController controller) {
    this.controller = controller;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event) {
    this.controller.enterCursorMode();
  }
  
}
