package org.zalrizo.signal.rc;

import java.util.ArrayList;

import org.zalrizo.data.Signal;

/**
 * Signal generator for computing the voltage across a resistor.
 */
public final class ResistorVoltage implements Signal
{
    private CapacitorSignal capacitor;

    /**
     * @param capacitor
     *            The capacitor signal source.
     */
    public ResistorVoltage(CapacitorSignal capacitor)
    {
        this.capacitor = capacitor;
    } // ResistorVoltage(CapacitorSignal)

    @Override
    public final double sample(final double dt)
    {
        // dt is ignored. The value reflects the capacitor voltage from the capacitor's latest
        // sample() call, and it is 0 in setup 1.
        return this.capacitor.getOutput();
    } // sample()

    @Override
    public final void reset()
    {
        // Not implemented
    } // reset()

    @Override
    public final ArrayList getChildren()
    {
        // This is a leaf generator; its parent lists it through getChildren().
        return null;
    } // getChildren

    @Override
    public final String describe()
    {
        return "- Charge/discharge capacitor: v_R(t)\n";
    } // describe()
}
