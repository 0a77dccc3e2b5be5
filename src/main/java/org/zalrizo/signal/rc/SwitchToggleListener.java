package org.zalrizo.signal.rc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for pressing of the capacitor switch toggle button.
 */
final class SwitchToggleListener implements ActionListener
{
    /**
     * Capacitor signal.
     */
    private CapacitorSignal signal;

    /**
     * Capacitor dialog.
     */
    private CapacitorDialog dialog;

    /**
     * Creates a new listener.
     * 
     * @param dialog
     *            The capacitor dialog to toggle.
     * @param signal
     *            The capacitor signal.
     */
    SwitchToggleListener(CapacitorDialog dialog, CapacitorSignal signal)
    {
        this.dialog = dialog;
        this.signal = signal;
    } // SwitchToggleListener(CapacitorDialog, CapacitorSignal)

    @Override
    public final void actionPerformed(final ActionEvent e)
    {
        // The order is: flip the mode, mark the signal dirty so its next sample picks up the new
        // source voltage, then redraw the schematic.
        this.dialog.chargeMode = !this.dialog.chargeMode;
        this.signal.setDirty(true);
        this.dialog.updateSchematic();
    } // actionPerformed()
}
