/*
 * Pressing Enter in the field parses its text and rewrites it in canonical SI form, leaving
 * unparsable text untouched.
 */
package org.zalrizo.resources;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

final class KeyCommitListener extends KeyAdapter {
    private JTextField field;
    
    KeyCommitListener(JTextField field) {
        this.field = field;
    }

    public final void keyTyped(KeyEvent e) {
        // keyTyped reports characters, and VK_ENTER equals the newline character that Enter
        // produces.
        if (e.getKeyChar() == KeyEvent.VK_ENTER) {
            try {
                double value = SiNumbers.parse(field.getText());
                field.setText(SiNumbers.format(value, null));
            } catch (Exception e1) {
            }
        }
    }
}
