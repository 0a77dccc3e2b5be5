/*
 * Action listener for the trigger panel's Force button: each press calls forceTrigger on the
 * controller, using nothing from the event.
 */
package org.zalrizo.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.zalrizo.control.ScopeController;

final class ForceListener implements ActionListener {
  
  private ScopeController controller;
  
  ForceListener(TriggerPanel panel, ScopeController controller) {
    this.controller = controller;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event) {
    this.controller.forceTrigger();
  }
  
}
