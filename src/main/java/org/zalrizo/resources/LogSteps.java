package org.zalrizo.resources;

/**
 * Steps through a repeating set of mantissas per decade, e.g. values {1, 2, 5} give 1, 2, 5, 10,
 * 20, 50.
 */
public final class LogSteps implements Stepper {
    private double values[];
    
    public LogSteps(double values[]) {
        this.values = values;
    }
    
    /**
     * Input must be positive. Example with {1, 2, 5}: 3.3 snaps to 5 (nearest on a log scale),
     * wraps to index 0 and returns 10.
     */
    public final double next(double previous) {
        // find exponent
        int exp = (int)Math.floor(Math.log10(previous));
        // normalize inside 0..10 range
        previous = previous / Math.pow(10.0, exp);
        // find closest base
        int i, base = 0;
        // Strict comparison keeps the lower index on ties.
        for (i = 1; i < values.length; i++) {
            if (Math.abs(Math.log10(previous) - Math.log10(values[i])) < Math.abs(Math.log10(previous) - Math.log10(values[base]))) {
                base = i;
            }
        }
        // get next base
        i = (base + 1) % values.length;
        // increment exponent on wraparound
        if (i == 0) exp++;
        // set
        return values[i] * Math.pow(10.0, exp);
    }

    /**
     * Mirror of next: 200 snaps to 2 and returns 100.
     */
    public final double previous(double next) {
        // find exponent
        int exp = (int)Math.floor(Math.log10(next));
        // normalize inside 0..10 range
        next = next / Math.pow(10.0, exp);
        // find closest base
        int i, base = 0;
        for (i = 1; i < values.length; i++) {
            if (Math.abs(Math.log10(next) - Math.log10(values[i])) < Math.abs(Math.log10(next) - Math.log10(values[base]))) {
                base = i;
            }
        }
        // get previous base
        i = (values.length + base - 1) % values.length;
        // decrement exponent on wraparound
        if (i == values.length - 1) exp--;
        // set
        return values[i] * Math.pow(10.0, exp);
    }
}
