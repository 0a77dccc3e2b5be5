/*
 * Mutable closed interval; a listener holding a shared instance sees later setMin or setMax calls.
 */
package org.zalrizo.resources;

public final class Range {
    private double min;
    private double max;
    
    public Range(double min, double max) {
        this.min = min;
        this.max = max;
    }
    
    public final double getMin() {
        return min;
    }

    public final void setMin(double min) {
        this.min = min;
    }

    public final double getMax() {
        return max;
    }

    public final void setMax(double max) {
        this.max = max;
    }

    public final double clamp(double value) {
        return Math.min(max, Math.max(min, value));
    }
    
    public final boolean isInRange(double value) {
        // True only when clamping leaves the value unchanged, so NaN is never in range.
        return value == clamp(value);
    }
}
