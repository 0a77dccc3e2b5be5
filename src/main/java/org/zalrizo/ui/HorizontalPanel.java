/*
 * Builds the titled Horizontal section: a smaller knob stacked above a larger one. Each knob gets
 * a wheel listener that forwards wheel events to the shared controller. The upper knob calls
 * adjustTimeOffset and the lower one calls adjustTimebase.
 */
package org.zalrizo.ui;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.zalrizo.control.ScopeController;

/**
 * Manages the panel containing the horizontal position and scaling knobs.
 */
public final class HorizontalPanel extends JPanel
{
    /**
     * Constructs a new panel.
     * 
     * @param controller the scope controller
     */
    public HorizontalPanel(final ScopeController controller)
    {
        KnobPanel positionKnobPanel = new KnobPanel(48);
        positionKnobPanel.setToolTipText("Position");
        KnobPanel scaleKnobPanel = new KnobPanel(64);
        scaleKnobPanel.setToolTipText("Scale");

        setBorder(BorderFactory.createTitledBorder("Horizontal"));

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateContainerGaps(true);

        // Each knob must appear in both the horizontal and the vertical group, or GroupLayout
        // rejects the layout; horizontally both share one centred column.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
          .addComponent(positionKnobPanel).addComponent(scaleKnobPanel));

        layout.setVerticalGroup(layout.createSequentialGroup()
          .addComponent(positionKnobPanel)
          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
          .addComponent(scaleKnobPanel));

        // The listeners receive this panel but keep only the controller, so wheel input changes
        // controller state rather than the panel.
        positionKnobPanel.addMouseWheelListener(new HorizontalPositionWheelListener(this,
          controller));
        scaleKnobPanel.addMouseWheelListener(new HorizontalScaleWheelListener(this,
          controller));
    }
}
