/*
 * Shows four titled panels, CH1 to CH4, side by side in one row, each holding the connector
 * artwork from ConnectorPanel; it takes no controller and wires no listeners.
 */
package org.zalrizo.ui;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

@SuppressWarnings("serial")
public final class ChannelsPanel extends JPanel {
  
  public ChannelsPanel() {
    super();
    final GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    final GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();    
    final GroupLayout.ParallelGroup verticalGroup = layout.createParallelGroup(GroupLayout.Alignment.CENTER);    
    for (int i = 1; i <= 4; i++) {
      final ConnectorPanel connectorPanel = new ConnectorPanel(44);
      final JPanel channelPanel = new JPanel();
      channelPanel.setBorder(BorderFactory.createTitledBorder("CH" + i));
      channelPanel.setLayout(new BorderLayout());
      channelPanel.add(connectorPanel, BorderLayout.CENTER);
      // A gap goes before every panel except the first, so the row has three gaps between its four
      // panels and none at either end.
      if (i != 1) horizontalGroup.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED);
      horizontalGroup.addComponent(channelPanel);
      verticalGroup.addComponent(channelPanel);
    }
    layout.setHorizontalGroup(horizontalGroup);
    layout.setVerticalGroup(verticalGroup);
  }
  
}
