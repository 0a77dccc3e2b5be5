package org.zalrizo.signal.rc;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Listens for changes in capacitor measurement setup.
 */
final class SetupItemListener implements ItemListener
{
    /**
     * Capacitor signal.
     */
    private CapacitorSignal signal;

    /**
     * Creates a new listener.
     * 
     * @param dialog
     *            The capacitor dialog.
     * @param signal
     *            The capacitor signal.
     */
    SetupItemListener(CapacitorDialog dialog, CapacitorSignal signal)
    {
        this.signal = signal;
    } // SetupItemListener(CapacitorDialog, CapacitorSignal)

    @Override
    public final void itemStateChanged(final ItemEvent e)
    {
        // JComboBox fires separate deselect and select events, so one change can call this twice.
        // That only sets a flag, so a repeat has no further effect.
        this.signal.setDirty(true);
    } // itemStateChanged()
}
