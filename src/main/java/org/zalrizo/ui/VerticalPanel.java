/*
 * Builds the vertical controls: four channel toggles in a left column, and a position knob above a
 * scale knob on the right. Each toggle is handed to the model's channel at the matching zero-based
 * index and, when pressed, asks the controller to select that channel. The knobs forward wheel
 * turns to the controller's offset and scale adjustments. They pass only the event, so the
 * controller decides which channel is changed.
 */
package org.zalrizo.ui;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.LayoutStyle;

import org.zalrizo.control.ScopeController;

@SuppressWarnings("serial")
public final class VerticalPanel extends JPanel {
  
   @SuppressWarnings("synthetic-access")
  public VerticalPanel(ScopeController controller) {
                
    final KnobPanel positionKnob = new KnobPanel(48);
    positionKnob.setToolTipText("Position");
    final KnobPanel scaleKnob = new KnobPanel(48+16);
    scaleKnob.setToolTipText("Scale");
    final JToggleButton ch1Button = new JToggleButton("CH1");
    ch1Button.setSelected(false);
    ch1Button.setFocusable(false);
    // The model's channel list must hold entries at indices 0 to 3; CH1 goes to index 0 and CH4 to
    // index 3, the same indices the channel listeners pass to selectChannel.
    controller.getModel().getChannels().get(0).setButton(ch1Button);
    final JToggleButton ch2Button = new JToggleButton("CH2");
    ch2Button.setSelected(false);
    ch2Button.setFocusable(false);
    controller.getModel().getChannels().get(1).setButton(ch2Button);
    final JToggleButton ch3Button = new JToggleButton("CH3");
    ch3Button.setSelected(false);
    ch3Button.setFocusable(false);
    controller.getModel().getChannels().get(2).setButton(ch3Button);
    final JToggleButton ch4Button = new JToggleButton("CH4");
    ch4Button.setSelected(false);
    ch4Button.setFocusable(false);
    controller.getModel().getChannels().get(3).setButton(ch4Button);
    this.setBorder(BorderFactory.createTitledBorder("Vertical"));
    final GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setAutoCreateContainerGaps(true);
    // The buttons form a leading-aligned column and the knobs a centered column, separated by one
    // unrelated gap.
    layout.setHorizontalGroup(layout.createSequentialGroup()        
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(ch1Button)
            .addComponent(ch2Button)
            .addComponent(ch3Button)
            .addComponent(ch4Button))
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
            .addComponent(positionKnob)
            .addComponent(scaleKnob)));
    // The vertical group is a parallel pair of independent sequences, so the button stack and the
    // knob stack each keep their own spacing instead of being aligned row by row.
    layout.setVerticalGroup(layout.createParallelGroup()     
        .addGroup(layout.createSequentialGroup()
            .addComponent(ch1Button)
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(ch2Button)
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(ch3Button)
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(ch4Button))
        .addGroup(layout.createSequentialGroup()  
            .addComponent(positionKnob)
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(scaleKnob)));
    
    ch1Button   .addActionListener(new Channel1Listener(this, controller));
    ch2Button   .addActionListener(new Channel2Listener(this, controller));
    ch3Button   .addActionListener(new Channel3Listener(this, controller));
    ch4Button   .addActionListener(new Channel4Listener(this, controller));
    positionKnob.addMouseWheelListener(new PositionWheelListener(this, controller));
    scaleKnob   .addMouseWheelListener(new ScaleWheelListener(this, controller));
       
  }
  
}
