/*
 * Converts doubles to and from text with one SI prefix letter, rounds to three significant digits
 * and reads whole streams for ResourceLoader. bindField wires a JTextField to a Range, a Stepper
 * and an optional Callback through this package's listeners; the commit and wheel listeners parse
 * and then format with a null unit, because parse reads that form back but not a trailing unit.
 * randomizeAll fills a DeviceState with random waveforms, then random control settings, rounding
 * offsets and levels with roundSignificant.
 */
package org.zalrizo.resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Random;

import javax.swing.JTextField;

import org.zalrizo.data.FixedWaveform;
import org.zalrizo.model.DeviceState;
import org.zalrizo.model.TraceChannel;

public abstract class SiNumbers {
    /**
     * The validator and the wheel listener share the given Range, and every setText done by a
     * commit or wheel listener fires document events, so the validator and the callback run again.
     */
    public static void bindField(JTextField component, Range range, Stepper stepper, Callback callback) {
        component.addKeyListener(new KeyCommitListener(component));
        component.addFocusListener(new FocusCommitListener(component));
        component.getDocument().addDocumentListener(new DocumentValidator(component, range, callback));
        component.addMouseWheelListener(new WheelStepListener(component, range, stepper));
    }

    /**
     * Returns twelve dashes.
     */
    public static String separator() {
        String out = "";

        for (int i = 12; i > 0; i--) {
            out += "-";
        }
        return out;
    }
    
    /**
     * Fills channel, horizontal, trigger and menu controls with random picks from the fixed tables
     * below.
     */
    private static void randomizeControls(DeviceState device) {
        Random rand = new Random();
        double scales[] = { 0.01, 0.02, 0.05, 0.1, 0.2, 0.5, 1.0 };
        int couplings[] = { 0, 1, 2 };
        int triggerModes[] = { 0, 1, 2 };
        int triggerSlopes[] = { 0, 1 };
        int menuModes[] = { 0, 1 };

        for (int i = 0; i < device.getChannels().size(); i++) {
            TraceChannel channel = device.getChannels().get(i);
            channel.getButton().setSelected(rand.nextBoolean());
            channel.setCoupling(couplings[rand.nextInt(couplings.length)]);
            channel.setInverted(false);
            channel.setUnit(0);
            // The offset magnitude lies in [10, 20) with a random sign, then is rounded to three
            // significant digits.
            double offset = 10.0 + rand.nextDouble() * 10.0;
            if (rand.nextDouble() >= 0.5) {
                offset *= -1.0;
            }
            channel.setOffset(SiNumbers.roundSignificant(offset, 3));
            channel.setScale(scales[rand.nextInt(scales.length)]);
        }
        
        double timebases[] = { 1.0e-6, 2.0e-6, 5.0e-6, 5.0e-2, 1.0e-1, 2.0e-1 };
        device.getHorizontal().setTimebase(timebases[rand.nextInt(timebases.length)]);
        // The time offset lands within ±6 times the chosen timebase, rounded.
        device.getHorizontal().setOffset(SiNumbers.roundSignificant(device.getHorizontal().getTimebase() * 12 * (rand.nextDouble() - 0.5), 3));

        // Needs at least one channel, since nextInt(0) throws; the trigger channel is set before
        // the level because the level scales with that channel.
        device.getTrigger().setChannel(rand.nextInt(device.getChannels().size()));
        device.getTrigger().setMode(triggerModes[rand.nextInt(triggerModes.length)]);
        device.getTrigger().setSlope(triggerSlopes[rand.nextInt(triggerSlopes.length)]);
        // The level lands within ±8 times the trigger channel's scale.
        device.getTrigger().setLevel(SiNumbers.roundSignificant(device.getChannels().get(device.getTrigger().getChannel()).getScale() * 16 * (rand.nextDouble() - 0.5), 3));

        device.getMenu().setChannel(rand.nextInt(device.getChannels().size()));
        device.getMenu().setMode(menuModes[rand.nextInt(menuModes.length)]);

        // Empties the order list, then refills it with the indices of selected channels in
        // ascending order.
        while (device.getItems().getOrder().size() > 0) {
            device.getItems().getOrder().remove(0);
        }
        for (int i = 0; i < device.getChannels().size(); i++) {
            if (device.getChannels().get(i).isButtonSelected()) {
                device.getItems().getOrder().add(i);
            }
        }
    }
    /**
     * Replaces the slot of each channel index with a random FixedWaveform, then randomizes the
     * controls; the 0.5 argument is the same for all channels.
     */
    public static void randomizeAll(DeviceState device) {
        int rndWave[] = { 0, 1, 2 };
        double rndFreq[] = { 100.0, 200.0, 250.0, 500.0, 1000.0, 2000.0, 2500.0, 5000.0 };
        double rndAmp[] = { 1.0, 2.0, 3.0, 4.0, 5.0, 6.0, 7.0, 8.0 };
        double rndOff[] = { -4.0, -3.0, -2.0, -1.0, 0.0, 1.0, 2.0, 3.0, 4.0 };

        for (int s = 0; s < device.getChannels().size(); s++) {
            device.getSlots().getSlot(s).reset();
            Random r = new Random();
            double amp;
            double off;
            // Redraws both picks until the offset is at most twice the amplitude: amplitude 1
            // rejects offsets of ±3 and ±4, while any amplitude of 2 or more accepts every offset.
            do {
                amp = rndAmp[r.nextInt(rndAmp.length)];
            } while (Math.abs(off = rndOff[r.nextInt(rndOff.length)]) > 2 * Math.abs(amp));
            device.getSlots().setSlot(s, new FixedWaveform(rndWave[r.nextInt(rndWave.length)], rndFreq[r.nextInt(rndFreq.length)], 0.5, amp, off));
        }
        
        randomizeControls(device);
    }

    /**
     * Scales the magnitude into [1, 1000) with one SI prefix, so -4700 with unit V becomes "-4.7
     * kV". Magnitudes in [1, 1000) and magnitudes below 1e-12 keep no prefix.
     */
    public static String format(double value, String unit) {
        String prefix = null;
        double sign = 1.0;
        
        if (value < 0) {
            sign = -1;
            value *= -1;
        }
        
        double exp = Math.log10(value);
        
        if (exp >= 9) {
            value /= Math.pow(10, 9);
            prefix = "G";
        } else if (exp >= 6)  {
            value /= Math.pow(10, 6);
            prefix = "M";
        } else if (exp >= 3)  {
            value /= Math.pow(10, 3);
            prefix = "k";
        } else if (exp >= 0) {
            // no prefix
        } else if (exp >= -3)  {
            value /= Math.pow(10, -3);
            prefix = "m";
        } else if (exp >= -6)  {
            value /= Math.pow(10, -6);
            prefix = "u";
        } else if (exp >= -9)  {
            value /= Math.pow(10, -9);
            prefix = "n";
        } else if (exp >= -12)  {
            value /= Math.pow(10, -12);
            prefix = "p";
        }
        
        // restore sign
        value = sign * value;
        
        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
        // Allows 3, 2 or 1 fraction digits for values with 1, 2 or 3 integer digits, giving about
        // four significant digits: 12.3456 prints as 12.35.
        formatter.setMaximumFractionDigits(3 - (int)Math.log10(Math.abs(value)));
        // No thousands separator, so parse reads back a value that rounds up to 1000.
        formatter.setGroupingUsed(false);

        StringBuffer out = new StringBuffer();
        
        out.append(formatter.format(value));
        
        if ((prefix != null) || (unit != null)) {
            out.append(" ");
        }
        if (prefix != null) {
            out.append(prefix);
        }
        if (unit != null) {
            out.append(unit);
        }
        
        return out.toString();
    }

    /**
     * Accepts an optional trailing prefix letter, spaced or not, so "4.7 k" and "4.7k" both give
     * 4.7 × 1000; case matters, since 'm' is milli and 'M' mega. Empty text throws from charAt,
     * and anything else unparsable, including a trailing unit, throws NumberFormatException.
     */
    public static double parse(String text) {
        text = text.trim();
        char scale = text.charAt(text.length() - 1);
        double coeff = 1.0f;
        
        if (scale == 'G') {
            coeff = Math.pow(10, 9);
        } else if (scale == 'M') {
            coeff = Math.pow(10, 6);
        } else if (scale == 'k') {
            coeff = Math.pow(10, 3);
        } else if (scale == 'm') {
            coeff = Math.pow(10, -3);
        } else if (scale == 'u') {
            coeff = Math.pow(10, -6);
        } else if (scale == 'n') {
            coeff = Math.pow(10, -9);
        } else if (scale == 'p') {
            coeff = Math.pow(10, -12);
        }
        
        if (coeff != 1.0f) {
            text = (text.substring(0, text.length()-1)).trim();
        }
        
        return Double.parseDouble(text) * coeff;
    }

    public static double roundSignificant(double value, int digits) {
        // Zero returns early because log10(0) is negative infinity.
        if (value == 0) {
            return value;
        }

        double sign = 1;
        
        if (value < 0) {
            sign = -1;
            value *= -1;
        }
        
        // Taking the ceiling puts the scaled value in (100, 1000], so rounding keeps three digits:
        // 12.345 gives scale 2, then 123.45, then 123, then 12.3.
        int scale = (int)Math.ceil(Math.log10(value));
        
        // set correct scale (always three significant digits)
        value = value * Math.pow(10, 3 - scale);
        // round to integer
        value = Math.round(value);
        // return to original scale
        value = value * Math.pow(10, scale - 3);
        
        return sign * value;
    }
    
    /**
     * Reads 16 KiB chunks until read reports end of stream and returns everything read; the stream
     * is left open for the caller to close.
     */
    public static byte[] readAll(InputStream ins) throws IOException {
        byte data[] = new byte[16384];
        int len;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        
        while ((len = ins.read(data, 0, data.length)) > 0) {
            out.write(data, 0, len);
        }
        
        return out.toByteArray();
    }
}
