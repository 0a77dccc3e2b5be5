package org.zalrizo.data;

/**
 * Interface for receiving a signal.
 */
public interface SignalConsumer
{
    /**
     * Passes a signal.
     * 
     * @param signal
     *            The signal to pass.
     */
    void accept(Signal signal);
}
