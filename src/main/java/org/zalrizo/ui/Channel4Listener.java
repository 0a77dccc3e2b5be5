/*
 * Action listener for the CH4 toggle of VerticalPanel: each press asks the controller to select
 * channel index 3, the zero-based index for CH4.
 */
package org.zalrizo.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.zalrizo.control.ScopeController;

final class Channel4Listener implements ActionListener {
  
  private ScopeController controller;
  
  Channel4Listener(VerticalPanel panel, ScopeController controller) {
    this.controller = controller;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event) {
    this.controller.selectChannel(3);
  }
  
}
