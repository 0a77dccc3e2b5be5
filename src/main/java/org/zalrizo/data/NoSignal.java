package org.zalrizo.data;

import java.util.ArrayList;

/**
 * Generator for a signal that is always 0V.
 */
public final class NoSignal implements Signal
{
    @Override
    public final double sample(final double dt)
    {
        // dt is ignored and there is no state, so every call gives 0 V.
        return 0.0;
    } // sample()

    @Override
    public final void reset()
    {
        // Not implemented
    } // reset()

    @Override
    public final ArrayList getChildren()
    {
        // This is a leaf generator with no child signals.
        return null;
    } // getChildren()

    @Override
    public final String describe()
    {
        return "- No signal\n";
    } // describe()
}
