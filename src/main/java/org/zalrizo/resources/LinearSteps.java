/*
 * Steps along multiples of a fixed step size.
 */
package org.zalrizo.resources;

public final class LinearSteps implements Stepper {
    private double step;
    
    public LinearSteps(double step) {
        this.step = step;
    }
    
    public final double next(double previous) {
        // Snaps to the nearest multiple first: step 0.5 and previous 1.2 give round(2.4)+1 = 3, so
        // 1.5.
        return (Math.round(previous / step) + 1) * step;
    }
    

    public final double previous(double next) {
        return (Math.round(next / step) - 1) * step;
    }
}
