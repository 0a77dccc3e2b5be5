/*
 * Steps a field's number with the mouse wheel: the text is parsed, moved one Stepper step, clamped
 * to the Range and written back formatted, and that write fires the field's document events.
 */
package org.zalrizo.resources;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JTextField;

final class WheelStepListener implements MouseWheelListener {
    private JTextField field;
    private Range range;
    private Stepper stepper;
    
    WheelStepListener(JTextField field, Range range, Stepper stepper) {
        this.field = field;
        this.range = range;
        this.stepper = stepper;
    }

    public final void mouseWheelMoved(MouseWheelEvent e) {
        if (!field.isEnabled()) {
            return;
        }
        // Positive rotation (wheel toward the user) steps down via previous and negative rotation
        // steps up via next; zero rotation does nothing, and unparsable text stays as it is.
        if (e.getWheelRotation() > 0) {
            try {
                double value = SiNumbers.parse(field.getText());
                value = range.clamp(stepper.previous(value));
                field.setText(SiNumbers.format(value, null));
            } catch (Exception e1) {
            }
        } else if (e.getWheelRotation() < 0) {
            try {
                double value = SiNumbers.parse(field.getText());
                value = range.clamp(stepper.next(value));
                field.setText(SiNumbers.format(value, null));
            } catch (Exception e1) {
            }            
        }
    }
}
