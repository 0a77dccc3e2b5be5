/*
 * Action listener for the CH3 toggle of VerticalPanel: each press asks the controller to select
 * channel index 2, the zero-based index for CH3.
 */
package org.zalrizo.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.zalrizo.control.ScopeController;

final class Channel3Listener implements ActionListener {
  
  private ScopeController controller;
  
  Channel3Listener(VerticalPanel panel, ScopeController controller) {
    this.controller = controller;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event) {
    this.controller.selectChannel(2);
  }
}
