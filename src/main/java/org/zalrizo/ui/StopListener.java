/*
 * Action listener for the Stop toggle, which AcquisitionPanel registers with the model as its run
 * button: each press calls updateRunButton on the controller.
 */
package org.zalrizo.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.zalrizo.control.ScopeController;

final class StopListener implements ActionListener {
  
  private ScopeController controller;
  
  StopListener(AcquisitionPanel panel, ScopeController controller) {
    this.controller = controller;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event) {
    this.controller.updateRunButton();
  }
  
}
