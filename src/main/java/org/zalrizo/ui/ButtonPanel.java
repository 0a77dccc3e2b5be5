/*
 * Builds a column of six blank, non-focusable buttons, one per grid row, each set in its own
 * GridBagLayout cell so it keeps its preferred size instead of stretching across the row. Each
 * button's listener passes its row number, from 0 at the top to 5 at the bottom, to the
 * controller.
 */
package org.zalrizo.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

import org.zalrizo.control.ScopeController;

public final class ButtonPanel extends JPanel
{
	public ButtonPanel(ScopeController controller)
	{
		this.setBorder(BorderFactory.createEmptyBorder(22, 4, 22, 0));
		this.setLayout(new GridLayout(6, 1, 0, 5));
		
		for(int i = 0; i < 6; i++)
		{
			JPanel layoutPanel = new JPanel();
			layoutPanel.setLayout(new GridBagLayout());
			this.add(layoutPanel);
			
			GridBagConstraints buttonLayout = new GridBagConstraints();
			buttonLayout.gridx = 0;
			buttonLayout.gridy = 0;
			buttonLayout.anchor = GridBagConstraints.CENTER;
			
			JButton btnButton = new JButton(" ");
			btnButton.setFocusable(false);
			layoutPanel.add(btnButton, buttonLayout);
			// The loop index is the number later passed to pressMenuKey.
			btnButton.addActionListener(new ButtonActionListener(this, controller, i));
		}
	}
}
