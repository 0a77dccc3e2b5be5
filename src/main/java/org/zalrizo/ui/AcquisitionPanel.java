/*
 * Builds the acquisition strip: a knob and three toggle buttons in one row, with each control's
 * events routed to the shared ScopeController. The controller-taking constructor also hands the
 * cursor, stop and single toggles to the controller's model. The model therefore holds the same
 * button objects that fire the listeners attached at the end of that constructor.
 */
package org.zalrizo.ui;

import java.awt.BorderLayout;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.LayoutStyle;

import org.zalrizo.control.ScopeController;

@SuppressWarnings("serial")
public class AcquisitionPanel extends JPanel {
  
  /**
   * Constructor that takes no controller: the panel only shows a centered text label and wires no
   * listeners.
   */
  public AcquisitionPanel() {
    super();
    this.setLayout(new BorderLayout());
    this.add(new JLabel("ZalriZo v0.19.0"), BorderLayout.CENTER);    
  }
  
  @SuppressWarnings("synthetic-access")
  public AcquisitionPanel(ScopeController controller) {
    super();    
    final KnobPanel knobPanel = new KnobPanel(48);
    knobPanel.setToolTipText("Menu");
    final JToggleButton cursorButton = new JToggleButton("Cursor");
    cursorButton.setFocusable(false);
    cursorButton.setSelected(false);
    // Each toggle's initial selection is set before it is handed to the model, so the model
    // receives Stop already selected and Cursor and Single cleared.
    controller.getModel().getCursor().setButton(cursorButton);
    final JToggleButton stopButton = new JToggleButton("Stop");
    stopButton.setFocusable(false);
    stopButton.setSelected(true);
    controller.getModel().getButtons().setRunButton(stopButton);
    final JToggleButton singleButton = new JToggleButton("Single");
    singleButton.setFocusable(false);
    singleButton.setSelected(false);
    controller.getModel().getButtons().setSingleButton(singleButton);
    final GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setAutoCreateContainerGaps(true);
    layout.setHorizontalGroup(layout.createSequentialGroup()
        .addComponent(knobPanel)
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(cursorButton)
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(stopButton)
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(singleButton));
    layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
        .addComponent(knobPanel)
        .addComponent(cursorButton)
        .addComponent(stopButton)
        .addComponent(singleButton));
    // Gives Stop and Single the same size on both axes, whatever the widths of their labels.
    layout.linkSize(stopButton, singleButton);
    
    knobPanel.addMouseWheelListener(new AcquisitionWheelListener(this, controller));
    knobPanel.addMouseListener(new AcquisitionMouseListener(this, controller));
    cursorButton.addActionListener(new CursorListener(this, controller));
    stopButton.addActionListener  (new StopListener  (this, controller));
    singleButton.addActionListener(new SingleListener(this, controller));
  }
  
}
