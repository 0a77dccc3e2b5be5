package org.zalrizo.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.zalrizo.control.ScopeController;

/**
 * Menu button action: every press calls showTriggerMenu on the controller.
 */
final class MenuListener implements ActionListener {
  
  private ScopeController controller;
  
  MenuListener(TriggerPanel panel, ScopeController controller) {
    this.controller = controller;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event) {
    this.controller.showTriggerMenu();
  }
  
}
