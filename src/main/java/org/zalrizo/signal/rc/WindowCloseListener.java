package org.zalrizo.signal.rc;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import org.zalrizo.data.Signal;
import org.zalrizo.data.SignalConsumer;

/**
 * Listens for closing of the capacitor window.
 */
final class WindowCloseListener extends WindowAdapter
{
    /**
     * Signal consumer.
     */
    private SignalConsumer consumer;

    /**
     * Capacitor signal generator.
     */
    private Signal signal;

    /**
     * Creates a new WindowCloseListener.
     * 
     * @param signal
     *            The capacitor signal owning the window.
     * @param consumer
     *            The consumer of the capacitor window closing event.
     * @param closedSignal
     *            The signal passed to the consumer on closing.
     */
    WindowCloseListener(CapacitorSignal signal, SignalConsumer consumer,
            Signal closedSignal)
    {
        this.consumer = consumer;
        // This signal, not the one that owns the window, is the object delivered to the consumer.
        this.signal = closedSignal;
    } // WindowCloseListener(CapacitorSignal, SignalConsumer, Signal)

    @Override
    public final void windowClosing(final WindowEvent e)
    {
        // The dialog stays open after this returns, because CapacitorSignal sets
        // DO_NOTHING_ON_CLOSE. Removing the window is left to reset().
        this.consumer.accept(this.signal);
    } // windowClosing()
}
