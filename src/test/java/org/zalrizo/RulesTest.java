/*
 * Checks plain number helpers and waveform sampling without opening any window. The helpers
 * covered are SI-prefix formatting and parsing, rounding to significant digits, stepping through
 * value series across decades, and sampling fixed waveform shapes at chosen times. Each test
 * builds its inputs directly and compares floating-point results within a tolerance.
 */
package org.zalrizo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;
import org.zalrizo.data.FixedWaveform;
import org.zalrizo.resources.LogSteps;
import org.zalrizo.resources.SiNumbers;

/** The number rules and the fixed waveforms that the screen, the fields and the exercises rest on. */
class RulesTest {

    @Test
    void siPrefixesFormatAndParse() {
        assertEquals("2.5 GHz", SiNumbers.format(2.5e9, "Hz"));
        // A null unit leaves only the prefix letter after the number.
        assertEquals("1.2 M", SiNumbers.format(1.2e6, null));
        assertEquals("-4.7 nF", SiNumbers.format(-4.7e-9, "F"));
        assertEquals("3.3 p", SiNumbers.format(3.3e-12, null));
        assertEquals("12.35 V", SiNumbers.format(12.3456, "V"));
        // Spaces around the text are accepted, and the prefix letter scales the number, so 4.7
        // with n gives 4.7e-9.
        assertEquals(4.7e-9, SiNumbers.parse(" 4.7 n "), 1e-21);
        assertEquals(3e6, SiNumbers.parse("3M"), 1e-6);
        assertEquals(-0.02, SiNumbers.parse("-20m"), 1e-12);
        // A unit after the number is rejected with NumberFormatException; an empty string must
        // fail with some RuntimeException.
        assertThrows(NumberFormatException.class, () -> SiNumbers.parse("5 V"));
        assertThrows(RuntimeException.class, () -> SiNumbers.parse(""));
    }

    @Test
    void roundsToThreeSignificantDigits() {
        assertEquals(0.0123, SiNumbers.roundSignificant(0.012345, 3), 1e-15);
        // The sign is kept, so -987654 to three digits becomes -988000.
        assertEquals(-988000.0, SiNumbers.roundSignificant(-987654, 3), 1e-6);
        // Zero is compared with no tolerance, so it must come back as exactly 0.0.
        assertEquals(0.0, SiNumbers.roundSignificant(0, 3));
    }

    @Test
    void logStepsSnapAndCrossDecades() {
        LogSteps steps = new LogSteps(new double[] { 1.0, 2.0, 5.0 });
        // 3.3 lies between steps of the 1-2-5 series, and its expected next value is 10, not 5.
        // previous of 1e-6 crosses into the decade below and gives 5e-7.
        assertEquals(10.0, steps.next(3.3), 1e-12);
        assertEquals(5e-7, steps.previous(1e-6), 1e-18);
        LogSteps e12 = new LogSteps(new double[] { 1.0, 1.2, 1.5, 1.8, 2.2, 2.7, 3.3, 3.9, 4.7, 5.6, 6.8, 8.2 });
        // The ends of the E12 list wrap into the neighbouring decade: 8200 steps up to 10000, and
        // 1.0 steps down to 0.82.
        assertEquals(10000.0, e12.next(8200.0), 1e-9);
        assertEquals(0.82, e12.previous(1.0), 1e-12);
    }

    @Test
    void fixedWaveformsHaveTheirShapes() {
        FixedWaveform square = new FixedWaveform(0, 1000.0, 0.5, 2.0, 1.0);
        assertEquals(2.0, square.sample(0.0001), 1e-12);
        assertEquals(0.0, square.sample(0.0005), 1e-12);
        assertEquals(2.0, square.sample(0.0025), 1e-12, "whole periods are dropped");
        FixedWaveform ramp = new FixedWaveform(1, 1000.0, 0.5, 2.0, 1.0);
        assertEquals(0.4, ramp.sample(0.0001), 1e-9);
        assertEquals(0.8, ramp.sample(0.0007), 1e-9, "falling at 0.8 ms");
        // Shape code 7 is expected to sample as exactly 0.0.
        assertEquals(0.0, new FixedWaveform(7, 1000.0, 0.5, 2.0, 1.0).sample(0.0001));
        // Differs from the first square wave only in the third argument, which moves the sample at
        // 0.1 ms from the high value to zero.
        assertEquals(0.0, new FixedWaveform(0, 1000.0, 0.0007, 2.0, 1.0).sample(0.0001), 1e-12,
                "a phase of 0.7 ms starts in the low half");
    }
}
