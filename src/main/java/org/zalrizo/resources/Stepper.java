/*
 * Maps a value to its neighbouring step above or below.
 */
package org.zalrizo.resources;

public interface Stepper {
    public double next(double in);
    public double previous(double in);
}
