/*
 * Action listener for the CH1 toggle of VerticalPanel: each press asks the controller to select
 * channel index 0, the zero-based index for CH1.
 */
package org.zalrizo.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.zalrizo.control.ScopeController;

final class Channel1Listener implements ActionListener {
  
  private ScopeController controller;
  
  Channel1Listener(VerticalPanel panel, ScopeController controller) {
    this.controller = controller;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event) {
    this.controller.selectChannel(0);
  }
  
}
