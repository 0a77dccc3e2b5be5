/*
 * Starts each exercise from the main window's menu and checks what it puts into the channel slots,
 * the dialogs it opens and the traces that appear. It reuses the single program instance from
 * AppDriver.start, so watch first sets the scope running in Auto at 100 us/div with the channel
 * shown and DC coupled, and waitForTrace then polls the lowest and highest sample of the channel's
 * newest buffer. Dialog fields are filled with setText on the event dispatch thread, and their red
 * or white background shows whether the input was accepted. Calling an exercise again while its
 * dialog is open replaces it with a new dialog keeping the settings, and closing it sets NoSignal
 * back into its slots.
 */
package org.zalrizo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalrizo.AppDriver.button;
import static org.zalrizo.AppDriver.click;
import static org.zalrizo.AppDriver.clickLater;
import static org.zalrizo.AppDriver.find;
import static org.zalrizo.AppDriver.findAll;
import static org.zalrizo.AppDriver.menuItem;
import static org.zalrizo.AppDriver.minMax;
import static org.zalrizo.AppDriver.onEdt;
import static org.zalrizo.AppDriver.waitForWindow;
import static org.zalrizo.AppDriver.waitUntil;
import static org.zalrizo.AppDriver.wheel;

import java.awt.Color;
import java.awt.Image;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.function.DoublePredicate;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalrizo.data.FixedWaveform;
import org.zalrizo.data.NoSignal;
import org.zalrizo.data.SampleBuffer;
import org.zalrizo.model.DeviceState;
import org.zalrizo.signal.rc.CapacitorSignal;
import org.zalrizo.signal.rc.ResistorVoltage;
import org.zalrizo.ui.TextDialog;
import org.zalrizo.waveform.WaveformGenerator;

/** Jobs 9 to 12: the exercises. */
class ExercisesTest {

    /**
     * Compared with equals, so a field background must be exactly opaque pure red.
     */
    static final Color RED = new Color(255, 0, 0);
    static ZalriZo app;
    static DeviceState model;

    @BeforeAll
    static void start() throws Exception {
        app = AppDriver.start();
        model = app.model;
    }

    /** Runs the scope in Auto at 100 us/div with the channel shown and DC coupled. */
    static void watch(int channel) throws Exception {
        // The run key and channel key are clicked only when off, as clicking them while on would
        // stop the scope or pick or hide the channel.
        if (!model.getButtons().isRunning()) click(model.getButtons().getRunButton());
        model.getTrigger().setMode(0);
        model.getHorizontal().setTimebase(1e-4);
        model.getHorizontal().setOffset(0);
        if (!model.getChannels().get(channel).isButtonSelected()) click(button(app.panel, "CH" + (channel + 1)));
        model.getChannels().get(channel).setCoupling(1);
        model.getChannels().get(channel).setInverted(false);
    }

    /** Waits until the lowest and the highest sample of a channel's trace pass the tests. */
    static void waitForTrace(int channel, DoublePredicate min, DoublePredicate max, String what)
            throws InterruptedException {
        waitUntil(() -> {
            double[] m = minMax(model.getBuffers().getFront(channel));
            return min.test(m[0]) && max.test(m[1]);
        }, what);
    }

    static DoublePredicate near(double v) {
        // The traces are compared within 0.05 V.
        return x -> Math.abs(x - v) < 0.05;
    }

    static List<JTextField> fields(JDialog dialog) {
        return findAll(dialog, JTextField.class);
    }

    static void type(JTextField field, String text) throws Exception {
        onEdt(() -> {
            // The background checks that follow rely on the program reacting to the text change
            // itself, with no Enter or focus loss.
            field.setText(text);
            return null;
        });
    }

    static void enter(JTextField field) throws Exception {
        onEdt(() -> {
            // A typed newline acts as Enter; the capacitor test checks that it rewrites the field
            // in its normal form.
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0,
                    KeyEvent.VK_UNDEFINED, '\n'));
            return null;
        });
    }

    static void close(JDialog dialog) throws Exception {
        onEdt(() -> {
            // Acts as the window's close box, so the dialog's own closing handling runs and resets
            // its slots.
            dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
            return null;
        });
    }

    @Test
    void createRandomSignalsShowsTheExerciseThenRandomizes() throws Exception {
        watch(0);
        model.getSlots().setSlot(0, new NoSignal());
        // The dialog is modal, so the click is queued instead of waiting for it to close.
        clickLater(menuItem(app.frame, "Create Random Signals"));
        TextDialog text = waitForWindow(TextDialog.class, "Random Signals");
        assertTrue(find(text, JTextPane.class, p -> true).getText().contains("Show Signals"));
        assertFalse(model.getButtons().isRunning(), "scope stopped");
        // The slots are randomized only after the text is confirmed with OK.
        assertTrue(model.getSlots().getSlot(0) instanceof NoSignal, "randomized only after the text");
        click(button(text, "OK"));
        waitUntil(() -> {
            for (int i = 0; i < 4; i++)
                if (!(model.getSlots().getSlot(i) instanceof FixedWaveform)) return false;
            return true;
        }, "random waveforms on every channel");
        for (int i = 0; i < 4; i++)
            assertEquals(model.getChannels().get(i).isButtonSelected(), model.getItems().getOrder().contains(i));
    }

    @Test
    void showSignalsListsEachChannelAndReplacesTheEarlierDialog() throws Exception {
        // Ramp at 250 Hz, 3 V peak to peak around -1 V, which the expected text below lists line
        // by line, along with a 4 ms period.
        model.getSlots().setSlot(1, new FixedWaveform(1, 250.0, 0.0, 3.0, -1.0));
        click(menuItem(app.frame, "Show Signals"));
        TextDialog first = waitForWindow(TextDialog.class, "Results");
        assertFalse(first.isModal());
        String text = find(first, JTextPane.class, p -> true).getText();
        assertTrue(text.contains("Channel 4:"), text);
        assertTrue(text.contains("Channel 2:\n- Fixed waveform generator\n- Waveform: Ramp\n- Period: 4 ms\n"
                + "- Frequency: 250 Hz\n- Amplitude(PP): 3 V\n- Offset voltage: -1 V\n"), text);
        click(menuItem(app.frame, "Show Signals"));
        // A second Show Signals disposes of the first dialog and opens a new one.
        waitUntil(() -> !first.isDisplayable(), "the earlier dialog gone");
        assertNotSame(first, waitForWindow(TextDialog.class, "Results"));
    }

    @Test
    void capacitorDialogDrivesChannelsOneAndTwo() throws Exception {
        watch(0);
        watch(1);
        click(menuItem(app.frame, "Charge/Discharge Capacitor"));
        JDialog dialog = waitForWindow(JDialog.class, "Charge/Discharge Capacitor");
        assertTrue(model.getSlots().getSlot(0) instanceof CapacitorSignal);
        assertTrue(model.getSlots().getSlot(1) instanceof ResistorVoltage);
        List<JTextField> f = fields(dialog); // V_bat, R, C
        // With the default 10 V battery the capacitor sits charged at 10 V.
        waitForTrace(0, near(10.0), near(10.0), "v_C charged to V_bat");
        onEdt(() -> {
            // Setup 2 shows v_C inverted and no current through the resistor once charged.
            find(dialog, JComboBox.class, b -> true).setSelectedIndex(1);
            return null;
        });
        waitForTrace(0, near(-10.0), near(-10.0), "setup 2 shows v_C inverted");
        waitForTrace(1, near(0.0), near(0.0), "no v_R once charged");
        // 470 k times 10 m gives RC = 4700 s, so during the discharge v_R hardly moves from -10 V.
        type(f.get(1), "470 k");
        type(f.get(2), "10 m");
        click(button(dialog, "Toggle Switches"));
        // discharging with RC = 4700 s: v_R = -v_C stays close to -V_bat
        waitForTrace(1, near(-10.0), near(-10.0), "v_R while discharging");

        type(f.get(1), "2.2k");
        enter(f.get(1));
        // Input without a space, such as 2.2k, is rewritten with one on Enter; 1000n becomes 1 u
        // on focus loss.
        assertEquals("2.2 k", f.get(1).getText());
        type(f.get(2), "1000n");
        onEdt(() -> {
            for (FocusListener l : f.get(2).getFocusListeners())
                l.focusLost(new FocusEvent(f.get(2), FocusEvent.FOCUS_LOST));
            return null;
        });
        assertEquals("1 u", f.get(2).getText());
        // One wheel step up moves the resistance from 2.2 k to 2.7 k.
        wheel(f.get(1), -1, 0);
        assertEquals("2.7 k", f.get(1).getText());
        assertEquals(Color.WHITE, f.get(1).getBackground());
        // Text that is not a number, or a value above 1 M, turns the field red.
        type(f.get(1), "ten");
        assertEquals(RED, f.get(1).getBackground());
        type(f.get(1), "2 M");
        assertEquals(RED, f.get(1).getBackground(), "above 1 M");
        type(f.get(1), "4.7 k");

        // called again while open: a new dialog with the same settings
        Object old = model.getSlots().getSlot(0);
        click(menuItem(app.frame, "Charge/Discharge Capacitor"));
        waitUntil(() -> model.getSlots().getSlot(0) != old && !dialog.isDisplayable(), "a new dialog");
        JDialog again = waitForWindow(JDialog.class, "Charge/Discharge Capacitor");
        assertEquals("4.7 k", fields(again).get(1).getText());
        // the copied discharge mode shows its own schematic, so a toggle changes it
        JLabel schematic = find(again, JLabel.class, l -> l.getIcon() != null);
        Image copied = ((ImageIcon) schematic.getIcon()).getImage();
        click(button(again, "Toggle Switches"));
        // The Toggle Switches button swaps the schematic image, showing the copied mode drives the
        // new dialog.
        assertNotSame(copied, ((ImageIcon) schematic.getIcon()).getImage(), "schematic of the copied mode");

        close(again);
        // Closing the dialog takes its signals out of channels 1 and 2.
        assertTrue(model.getSlots().getSlot(0) instanceof NoSignal);
        assertTrue(model.getSlots().getSlot(1) instanceof NoSignal);
        assertFalse(again.isDisplayable());
    }

    @Test
    void waveformGeneratorDrivesChannelThree() throws Exception {
        watch(2);
        click(menuItem(app.frame, "Waveform Generator"));
        JDialog dialog = waitForWindow(JDialog.class, "Waveform Generator (CH3)");
        assertTrue(model.getSlots().getSlot(2) instanceof WaveformGenerator);
        List<JTextField> f = fields(dialog); // duty, frequency, amplitude, offset
        // The default sine has 1 V peak to peak, so the trace runs from -0.5 V to 0.5 V; 4 V
        // around 1 V then gives -1 V to 3 V.
        waitForTrace(2, near(-0.5), near(0.5), "the default 1 V sine");
        type(f.get(2), "4");
        type(f.get(3), "1");
        waitForTrace(2, near(-1.0), near(3.0), "a 4 V swing around 1 V");

        JComboBox<?> box = find(dialog, JComboBox.class, b -> true);
        // The duty cycle field is enabled only for the rectangle, index 1; it accepts 5 to 95 %,
        // so 0 turns it red.
        assertFalse(f.get(0).isEnabled(), "no duty cycle for a sine");
        wheel(box, -1, 0);
        assertEquals(1, box.getSelectedIndex());
        assertTrue(f.get(0).isEnabled());
        type(f.get(0), "0");
        assertEquals(RED, f.get(0).getBackground(), "a rectangle needs 5 to 95 %");
        wheel(box, -1, 0);
        assertEquals(2, box.getSelectedIndex());
        // Up from index 2 wraps to 0, and two steps down from 0 go through 2 to 1.
        wheel(box, -1, 0);
        assertEquals(0, box.getSelectedIndex(), "the wheel wraps around");
        wheel(box, 1, 0);
        wheel(box, 1, 0);
        assertEquals(1, box.getSelectedIndex());
        // Back on the rectangle the rejected 0 % duty is replaced by the lowest allowed value, 5.
        assertEquals("5", f.get(0).getText(), "duty clamped to the rectangle's range");
        type(f.get(0), "25");
        type(f.get(1), "10 k");
        waitUntil(() -> {
            SampleBuffer b = model.getBuffers().getFront(2);
            int high = 0;
            for (int i = 0; i < b.size(); i++)
                if (b.getSample(i) > 1.0) high++;
            // The wave swings from -1 V to 3 V around 1 V, so samples above 1 V count the high
            // part; 25 % duty should give a quarter within 0.03.
            return Math.abs(high / (double) b.size() - 0.25) < 0.03;
        }, "a rectangle high a quarter of the time");
        // An unknown unit suffix turns the field red.
        type(f.get(1), "1 x");
        assertEquals(RED, f.get(1).getBackground());
        type(f.get(1), "2 k");

        Object old = model.getSlots().getSlot(2);
        click(menuItem(app.frame, "Waveform Generator"));
        waitUntil(() -> model.getSlots().getSlot(2) != old && !dialog.isDisplayable(), "a new dialog");
        JDialog again = waitForWindow(JDialog.class, "Waveform Generator (CH3)");
        // The new dialog keeps the rectangle and the 2 k frequency typed into the old one.
        assertEquals(1, find(again, JComboBox.class, b -> true).getSelectedIndex());
        assertEquals("2 k", fields(again).get(1).getText());

        close(again);
        // Closing the dialog puts NoSignal back on channel 3.
        assertTrue(model.getSlots().getSlot(2) instanceof NoSignal);
        assertFalse(again.isDisplayable());
    }
}
