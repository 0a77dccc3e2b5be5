/*
 * Builds the trigger column: Mode, a level knob, Menu and Force, stacked top to bottom and each
 * wired to the shared ScopeController. These are plain buttons with no selection state, and none
 * is registered with the model. Every press or wheel turn simply calls one controller method.
 */
package org.zalrizo.ui;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.zalrizo.control.ScopeController;

@SuppressWarnings("serial")
public final class TriggerPanel extends JPanel {
  
  @SuppressWarnings("synthetic-access")
  public TriggerPanel(ScopeController controller) {
    
    final KnobPanel levelKnob = new KnobPanel(48);
    levelKnob.setToolTipText("Level");
    final JButton modeButton = new JButton("Mode");
    // Buttons are made non-focusable so that clicking them does not take keyboard focus away from
    // other components.
    modeButton.setFocusable(false);
    final JButton menuButton = new JButton("Menu");
    menuButton.setFocusable(false);
    final JButton forceButton = new JButton("Force");
    forceButton.setFocusable(false);    
    this.setBorder(BorderFactory.createTitledBorder("Trigger"));
    final GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setAutoCreateContainerGaps(true);
    // Horizontally all four components share one centered column; the vertical group alone fixes
    // their order and the unrelated gaps between them.
    layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
        .addComponent(modeButton)
        .addComponent(levelKnob)
        .addComponent(menuButton)
        .addComponent(forceButton));
    layout.setVerticalGroup(layout.createSequentialGroup()
        .addComponent(modeButton)
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(levelKnob)
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(menuButton)
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(forceButton));
    
    modeButton .addActionListener     (new ModeListener       (this, controller));
    levelKnob  .addMouseWheelListener (new LevelWheelListener (this, controller));
    menuButton .addActionListener     (new MenuListener       (this, controller));
    forceButton.addActionListener     (new ForceListener      (this, controller));
    
  }
   
}
