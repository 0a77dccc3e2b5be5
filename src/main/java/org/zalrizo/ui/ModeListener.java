/*
 * Action listener for the trigger Mode button: each press calls cycleTriggerMode on the
 * controller, using nothing from the event.
 */
package org.zalrizo.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.zalrizo.control.ScopeController;

final class ModeListener implements ActionListener {
  
  private ScopeController controller;
  
  ModeListener(TriggerPanel panel, ScopeController controller) {
    this.controller = controller;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event) {
    this.controller.cycleTriggerMode();
  }
  
}
