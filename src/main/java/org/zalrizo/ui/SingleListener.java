/*
 * Action listener for the Single toggle: each press calls the controller's startSingle, whatever
 * the toggle's selection state after the click.
 */
package org.zalrizo.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.zalrizo.control.ScopeController;

final class SingleListener implements ActionListener {
  
  private ScopeController controller;
  
  SingleListener(AcquisitionPanel panel, ScopeController controller) {
    this.controller = controller;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event) {
    this.controller.startSingle();
  }
  
}
