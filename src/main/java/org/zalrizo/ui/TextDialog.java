/*
 * Shows a read-only message in a 500 by 400 dialog placed relative to its owner. The text sits in
 * a scroll pane, and the OK button is the default button, so Enter presses it; its action goes to
 * a DisposeListener. The scroll to the top is queued with invokeLater, so it runs after the Swing
 * events already pending from filling the text pane.
 */
package org.zalrizo.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public final class TextDialog extends JDialog {

	private final JPanel contentPanel = new JPanel();

	/**
	 * Create the dialog.
	 */
	public TextDialog(JFrame owner, String title, String message) {
		setTitle(title);
		setSize(500, 400);
		// Must follow setSize, because the placement uses the dialog's current size.
		setLocationRelativeTo(owner);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(new BorderLayout(0, 0));
		
		JScrollPane scrollPane = new JScrollPane();
		contentPanel.add(scrollPane, BorderLayout.CENTER);
		
		JTextPane textPane = new JTextPane();
		textPane.setFont(new Font("Courier New", Font.PLAIN, 13));
		textPane.setEditable(false);
		textPane.setText(message);
		scrollPane.setViewportView(textPane);
		
		Runnable task = new DialogScrollTask(this, scrollPane);
		SwingUtilities.invokeLater(task);
		
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		
		JButton okButton = new JButton("OK");
		okButton.addActionListener(new DisposeListener(this, this));
		buttonPane.add(okButton);
		getRootPane().setDefaultButton(okButton);
	}
}
