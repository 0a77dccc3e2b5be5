/*
 * Builds the application's main layout. The scope panel sits on the left, and to its right an
 * acquisition panel sits above a row of vertical, horizontal and trigger panels. A second
 * acquisition panel and the channels panel run along the bottom. The controller is passed to every
 * panel built with it, and only the scope panel is kept in a field, for getScopePanel.
 */
package org.zalrizo.ui;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.zalrizo.control.ScopeController;

/**
 * Contains all main application panels.
 */
public final class MainPanel extends JPanel
{
    /**
     * The scope panel.
     */
    private ScopePanel scopePanel;

    /**
     * Constructs a new main panel.
     * 
     * @param controller the scope controller
     */
    public MainPanel(final ScopeController controller)
    {
        // Stored because getScopePanel hands this instance out; the other panels exist only as
        // children of this panel.
        scopePanel = new ScopePanel(controller);

        AcquisitionPanel topAcquisitionPanel = new AcquisitionPanel(controller);
        VerticalPanel verticalPanel = new VerticalPanel(controller);
        HorizontalPanel horizontalPanel = new HorizontalPanel(controller);
        TriggerPanel triggerPanel = new TriggerPanel(controller);
        ChannelsPanel channelsPanel = new ChannelsPanel();
        AcquisitionPanel bottomAcquisitionPanel = new AcquisitionPanel();

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateContainerGaps(true);

        // GroupLayout needs every component in both the horizontal and the vertical group, and
        // these two nested structures mirror each other, so adding a panel means adding it to
        // both. Horizontally, the bottom row is a separate branch aligned to the leading edge.
        layout
          .setHorizontalGroup(layout
            .createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(
              layout
                .createSequentialGroup()
                .addComponent(scopePanel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(
                  layout
                    .createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(topAcquisitionPanel)
                    .addGroup(
                      layout.createSequentialGroup().addComponent(verticalPanel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(horizontalPanel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(triggerPanel))))
            .addGroup(
              layout.createSequentialGroup().addComponent(bottomAcquisitionPanel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(channelsPanel)));

        // The scope panel runs parallel to the stacked acquisition panel and knob row. The
        // unrelated gap and bottom row follow that whole block, so the bottom row starts below
        // whichever side is taller.
        layout
          .setVerticalGroup(layout
            .createSequentialGroup()
            .addGroup(
              layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(scopePanel)
                .addGroup(
                  layout.createSequentialGroup().addComponent(topAcquisitionPanel)
                    .addGroup(
                      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(verticalPanel).addComponent(horizontalPanel)
                        .addComponent(triggerPanel))))
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addGroup(
              layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(bottomAcquisitionPanel).addComponent(channelsPanel)));
    }

    /**
     * Returns the scope panel.
     * 
     * @return the scope panel
     */
    public final ScopePanel getScopePanel()
    {
        return scopePanel;
    }
}
