/*
 * Action listener for a dialog button: each action disposes the TextDialog passed as the
 * constructor's second argument.
 */
package org.zalrizo.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisposeListener implements ActionListener {
  
  private TextDialog dialog;
  
  DisposeListener(TextDialog dialog, TextDialog textDialog) {
    this.dialog = textDialog;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event) {
    this.dialog.dispose();
  }
  
}
