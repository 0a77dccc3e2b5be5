package org.zalrizo.data;

import java.util.ArrayList;

/**
 * Interface for sampling a signal from a given computation or a tree of
 * computations.
 */
public interface Signal
{
    /**
     * Samples the signal.
     * 
     * @param dt
     *            Elapsed time since last sampling in seconds.
     * 
     * @return The value of the sampled signal.
     */
    double sample(double dt);

    /**
     * Resets the signal state.
     */
    void reset();

    /**
     * Gets the child signal generators as an ArrayList.
     * 
     * @return The child signal generators, or null if this is a leaf object.
     */
    ArrayList getChildren();

    /**
     * Describes a signal generator and its configuration.
     * 
     * @return The description string.
     */
    String describe();
}
