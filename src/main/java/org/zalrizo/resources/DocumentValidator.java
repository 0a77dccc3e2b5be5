/*
 * Re-checks a bound text field after every document change: the whole text is parsed as an SI
 * number and tested against a Range. Valid text turns the field white and fires the optional
 * Callback; anything else turns it red and skips the callback.
 */
package org.zalrizo.resources;

import java.awt.Color;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class DocumentValidator implements DocumentListener {
    private JTextField field;
    private Range range;
    private Callback callback;
    
    DocumentValidator(JTextField field, Range range, Callback callback) {
        this.field = field;
        this.range = range;
        this.callback = callback;
    }

    public final void changedUpdate(DocumentEvent e) {
        validate(field.getText());
    }

    public final void insertUpdate(DocumentEvent e) {
        validate(field.getText());
    }

    public final void removeUpdate(DocumentEvent e) {
        validate(field.getText());
    }

    private void validate(String text) {
        try {
            double value = SiNumbers.parse(text);
            if (!range.isInRange(value)) {
                // Out-of-range values jump to the same catch as parse failures, so both paint the
                // field red.
                throw new Exception();
            }
            field.setBackground(new Color(255, 255, 255));
            if (callback != null) {
                callback.onChanged();
            }
        } catch (Exception e1) {
            field.setBackground(new Color(255, 0, 0));
        }
    }
}
