/*
 * When the field loses focus, its text is parsed and rewritten in canonical SI form; unparsable
 * text is left as typed.
 */
package org.zalrizo.resources;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

final class FocusCommitListener extends FocusAdapter {
    private JTextField field;
    
    FocusCommitListener(JTextField field) {
        this.field = field;
    }

    public final void focusLost(FocusEvent e) {
        try {
            double value = SiNumbers.parse(field.getText());
            field.setText(SiNumbers.format(value, null));
        } catch (Exception e1) {
        }
    }
}
