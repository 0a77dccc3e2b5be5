/*
 * Action listener for the CH2 toggle of VerticalPanel: each press asks the controller to select
 * channel index 1, the zero-based index for CH2.
 */
package org.zalrizo.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.zalrizo.control.ScopeController;

final class Channel2Listener implements ActionListener {
  
  private ScopeController controller;
  
  Channel2Listener(VerticalPanel panel, ScopeController controller) {
    this.controller = controller;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event) {
    this.controller.selectChannel(1);
  }
  
}
