/*
 * Drives the running program's main window through its own controls and checks the result in the
 * model and in the pixels of the painted scope screen. All tests share one program instance,
 * started once per JVM by AppDriver.start, and the DeviceState it holds, so settings changed by
 * one test stay for the next; most tests therefore first write the trigger, channel, timebase or
 * run state they rely on. Knobs are turned by dispatching wheel events and keys by clicking, both
 * on the event dispatch thread, while results written by the acquisition thread are polled with
 * waitUntil. Screen checks paint the display into an image and scan it for rows of a color.
 */
package org.zalrizo;

import static java.awt.event.InputEvent.SHIFT_DOWN_MASK;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalrizo.AppDriver.button;
import static org.zalrizo.AppDriver.click;
import static org.zalrizo.AppDriver.find;
import static org.zalrizo.AppDriver.findAll;
import static org.zalrizo.AppDriver.minMax;
import static org.zalrizo.AppDriver.onEdt;
import static org.zalrizo.AppDriver.waitUntil;
import static org.zalrizo.AppDriver.wheel;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalrizo.data.FixedWaveform;
import org.zalrizo.data.NoSignal;
import org.zalrizo.data.SampleBuffer;
import org.zalrizo.model.DeviceState;
import org.zalrizo.model.EncoderSettings;
import org.zalrizo.model.TraceChannel;
import org.zalrizo.ui.AcquisitionPanel;
import org.zalrizo.ui.HorizontalPanel;
import org.zalrizo.ui.KnobPanel;
import org.zalrizo.ui.ScopeDisplay;
import org.zalrizo.ui.TriggerPanel;
import org.zalrizo.ui.VerticalPanel;

/** Jobs 2 to 8: the screen and the controls of the main window. */
class ControlsTest {

    /**
     * Shared with the other test class, because AppDriver.start hands back the same cached
     * instance.
     */
    static ZalriZo app;
    /**
     * Tests write settings straight into this model to set up a case and read it back to see what
     * a control did.
     */
    static DeviceState model;

    @BeforeAll
    static void start() throws Exception {
        // Returns at once when another test class has already gone through the licence and notice
        // dialogs.
        app = AppDriver.start();
        model = app.model;
    }

    static BufferedImage screen() throws Exception {
        // The display is painted on the event dispatch thread into an offscreen image of 532 by
        // 333 pixels; the pixel coordinates used below assume that size.
        ScopeDisplay display = app.panel.getScopePanel().getDisplay();
        return onEdt(() -> {
            BufferedImage image = new BufferedImage(532, 333, BufferedImage.TYPE_INT_RGB);
            display.paint(image.createGraphics());
            return image;
        });
    }

    /** Rows of the grid area (or of the tab row below it) where the color is drawn. */
    static int[] rowsOf(BufferedImage image, int rgb, int fromY, int toY) {
        // Both stay -1 when no pixel matches, which lets a test check that a tab is absent; only
        // columns 17 to 447 are scanned, and the mask drops the alpha byte that getRGB returns.
        int top = -1, bottom = -1;
        for (int y = fromY; y <= toY; y++)
            for (int x = 17; x < 448; x++)
                if ((image.getRGB(x, y) & 0xFFFFFF) == rgb) {
                    if (top < 0) top = y;
                    bottom = y;
                }
        return new int[] { top, bottom };
    }

    static AbstractButton channelKey(int index) {
        // Index 0 to 3 maps to the key texts CH1 to CH4.
        return button(app.panel, "CH" + (index + 1));
    }

    /** Shows the channel and makes it the one that the menu and the vertical knobs act on. */
    static void pick(int index) throws Exception {
        // Clicks only when needed: as the channel-key test shows, clicking a key that is lit,
        // already picked and in menu mode 0 would hide the channel instead of picking it.
        if (!channelKey(index).isSelected() || model.getMenu().getChannel() != index
                || model.getMenu().getMode() != 0)
            click(channelKey(index));
    }

    static List<AbstractButton> menuKeys() {
        // Buttons come back in component-tree order, and the tests use index 0 to 3 as the keys of
        // the menu currently shown.
        return findAll(app.panel.getScopePanel(), AbstractButton.class);
    }

    static JLabel knob(Class<? extends JPanel> panel, String tip) {
        // Takes the first panel of the given class that holds a KnobPanel, then the label with
        // that tooltip; null if none matches.
        JPanel p = find(app.panel, panel, x -> find(x, KnobPanel.class, k -> true) != null);
        return find(p, JLabel.class, l -> tip.equals(l.getToolTipText()));
    }

    static AbstractButton runKey() {
        return model.getButtons().getRunButton();
    }

    static void running(boolean on) throws Exception {
        // Run state 0 counts as STOP and any other value as running, so the wait ends once the
        // acquisition thread has followed the key.
        if (runKey().isSelected() != on) click(runKey());
        waitUntil(() -> (model.getBuffers().getRunState() == 0) != on, on ? "running" : "STOP");
    }

    @Test
    void acquisitionHandsTheSignalToTheScreen() throws Exception {
        running(true);
        model.getTrigger().setMode(0);
        model.getTrigger().setChannel(0);
        model.getTrigger().setLevel(0);
        // A 4 V peak-to-peak wave around a 1 V offset, so the trace should span -1 V to 3 V.
        model.getSlots().setSlot(0, new FixedWaveform(2, 1000.0, 0.0, 4.0, 1.0));
        pick(0);
        TraceChannel ch = model.getChannels().get(0);
        // Coupling 0 is GND, so the trace only appears after the menu key below steps it to DC.
        ch.setCoupling(0);
        ch.setInverted(false);
        ch.setScale(1.0);
        ch.setOffset(0.0);
        click(menuKeys().get(0)); // Coupling: GND to DC
        waitUntil(() -> {
            double[] m = minMax(model.getBuffers().getFront(0));
            return Math.abs(m[0] + 1.0) < 0.05 && Math.abs(m[1] - 3.0) < 0.05;
        }, "a trace from -1 V to 3 V");
        // State 2 is the triggered state, so the image below shows a sweep started by the trigger.
        waitUntil(() -> model.getBuffers().getRunState() == 2, "T'D");

        BufferedImage image = screen();
        // 1 V/div, 36 pixels a division around y=166: 3 V at 58, -1 V at 202
        int[] rows = rowsOf(image, 0xFFFF00, 23, 309);
        assertEquals(58, rows[0], 2);
        assertEquals(202, rows[1], 2);
        // The run state tab is green while running and red at STOP, as the acquisition panel test
        // checks.
        assertEquals(0x00FF00, image.getRGB(16, 10) & 0xFFFFFF, "run state tab not stopped");
    }

    /** Waits for two new sweeps, so the last one was taken with the current settings. */
    static SampleBuffer nextSweep() throws Exception {
        SampleBuffer first = model.getBuffers().getFront(0);
        // Each sweep installs a new buffer object, so a reference change marks a finished sweep;
        // the first one may have started before the settings changed, hence a second wait.
        waitUntil(() -> model.getBuffers().getFront(0) != first, "a sweep");
        SampleBuffer second = model.getBuffers().getFront(0);
        waitUntil(() -> model.getBuffers().getFront(0) != second, "another sweep");
        return model.getBuffers().getFront(0);
    }

    @Test
    void triggerSlopePutsTheChosenEdgeAtTheTriggerPoint() throws Exception {
        running(true);
        model.getHorizontal().setTimebase(1e-4);
        model.getHorizontal().setOffset(0.0);
        model.getTrigger().setMode(0);
        model.getTrigger().setChannel(0);
        model.getTrigger().setLevel(1.0);
        model.getSlots().setSlot(0, new FixedWaveform(2, 1000.0, 0.0, 4.0, 1.0));
        model.getChannels().get(0).setCoupling(1);
        for (int slope = 0; slope < 2; slope++) {
            model.getTrigger().setSlope(slope);
            SampleBuffer b = nextSweep();
            // half the buffer lies before the trigger
            assertEquals(1.0, b.getSample(1023), 0.1);
            // Compares the trace 17 samples after the trigger point with 15 before it: slope 0
            // expects it to rise through the level, slope 1 to fall.
            double rise = b.getSample(1040) - b.getSample(1008);
            assertTrue(slope == 0 ? rise > 0.1 : rise < -0.1, "slope " + slope + ": " + rise);
        }
        // Put back so later tests on the shared instance start from slope 0 and level 0.
        model.getTrigger().setSlope(0);
        model.getTrigger().setLevel(0.0);
    }

    @Test
    void channelKeysShowHideAndPickChannels() throws Exception {
        while (channelKey(2).isSelected()) click(channelKey(2));
        pick(0);
        click(channelKey(2));
        assertTrue(channelKey(2).isSelected());
        assertEquals(2, model.getMenu().getChannel());
        // A newly shown channel is placed first in the order list.
        assertEquals(2, model.getItems().getOrder().get(0));
        // Rows 315 to 329 are the tab row under the grid, where each shown channel gets a tab.
        assertTrue(rowsOf(screen(), 0x00FF00, 315, 329)[0] > 0, "CH3 tab under the grid");

        // a shown channel that is not the picked one is picked, not hidden
        click(channelKey(0));
        assertTrue(channelKey(2).isSelected());
        assertEquals(0, model.getMenu().getChannel());
        click(channelKey(2));
        assertTrue(channelKey(2).isSelected());
        assertEquals(2, model.getMenu().getChannel());

        click(channelKey(2));
        assertFalse(channelKey(2).isSelected());
        assertFalse(model.getItems().getOrder().contains(2));
        assertEquals(0, model.getMenu().getChannel(), "falls back to the first shown channel");
        assertEquals(-1, rowsOf(screen(), 0x00FF00, 315, 329)[0], "no CH3 tab");
    }

    @Test
    void verticalKnobsMoveOffsetAndStepScale() throws Exception {
        pick(1);
        TraceChannel ch = model.getChannels().get(1);
        ch.setScale(1.0);
        ch.setOffset(0.0);
        JLabel position = knob(VerticalPanel.class, "Position");
        JLabel scale = knob(VerticalPanel.class, "Scale");
        // At 1 V/div each step up adds 0.1 V, so two steps give 0.2; with Shift held one step down
        // goes from 0.2 to -1.0.
        wheel(position, -1, 0);
        wheel(position, -1, 0);
        assertEquals(0.2, ch.getOffset(), 1e-9);
        wheel(position, 1, SHIFT_DOWN_MASK);
        assertEquals(-1.0, ch.getOffset(), 1e-9);

        // One step up takes 1 V/div to 2 V/div, and the offset doubles from -1 V to -2 V so the
        // trace stays at the same height in divisions.
        wheel(scale, -1, 0);
        assertEquals(2.0, ch.getScale(), 1e-9);
        assertEquals(-2.0, ch.getOffset(), 1e-9, "offset follows the scale");
        model.getTrigger().setChannel(1);
        model.getTrigger().setLevel(12.0);
        // Four steps down follow 2, 1, 0.5, 0.2, 0.1 V/div; the offset scales to -0.1 V, and the
        // 12 V trigger level is clamped to 8 divisions of 0.1 V, that is 0.8 V.
        for (int i = 0; i < 4; i++) wheel(scale, 1, 0);
        assertEquals(0.1, ch.getScale(), 1e-9);
        assertEquals(-0.1, ch.getOffset(), 1e-9);
        assertEquals(0.8, model.getTrigger().getLevel(), 1e-9, "trigger level kept within 8 divisions");

        // The scale stops at 0.001 V/div and at 10 V/div, and the offset at 100 V, here reached
        // from 99.95 V by a Shift step.
        ch.setScale(0.001);
        wheel(scale, 1, 0);
        assertEquals(0.001, ch.getScale(), 1e-12);
        ch.setScale(10.0);
        wheel(scale, -1, 0);
        assertEquals(10.0, ch.getScale(), 1e-9);
        ch.setOffset(99.95);
        wheel(position, -1, SHIFT_DOWN_MASK);
        assertEquals(100.0, ch.getOffset(), 1e-9);
    }

    @Test
    void menuKeysCycleTheMenuItems() throws Exception {
        pick(0);
        List<AbstractButton> keys = menuKeys();
        TraceChannel ch = model.getChannels().get(0);
        ch.setCoupling(0);
        int[] coupling = new int[3];
        // Coupling starts at 0, so three clicks on the first key read back 1, 2 and then 0 again.
        for (int i = 0; i < 3; i++) {
            click(keys.get(0));
            coupling[i] = ch.getCoupling();
        }
        assertEquals(List.of(1, 2, 0), List.of(coupling[0], coupling[1], coupling[2]), "GND, DC, AC, GND");
        boolean invert = ch.isInverted();
        click(keys.get(2));
        assertEquals(!invert, ch.isInverted());
        // Each of these second clicks puts the inversion or unit back as it was.
        click(keys.get(2));
        int unit = ch.getUnit();
        click(keys.get(3));
        assertEquals(1 - unit, ch.getUnit());
        click(keys.get(3));

        click(button(app.panel, "Menu"));
        assertEquals(1, model.getMenu().getMode());
        model.getTrigger().setChannel(3);
        model.getTrigger().setSlope(2);
        // In the trigger menu the first key steps the source from 3 around to 0 and the third
        // steps the slope from 2 around to 0.
        click(keys.get(0));
        click(keys.get(2));
        assertEquals(0, model.getTrigger().getChannel());
        assertEquals(0, model.getTrigger().getSlope());

        if (!button(app.panel, "Cursor").isSelected()) click(button(app.panel, "Cursor"));
        assertEquals(2, model.getMenu().getMode());
        EncoderSettings cursor = model.getCursor();
        cursor.setSource(3);
        int axis = cursor.getAxis();
        // In the cursor menu the first key steps the source from 3 around to 0, the second flips
        // the axis, and the third and fourth pick items 1 and 2.
        click(keys.get(0));
        click(keys.get(1));
        assertEquals(0, cursor.getSource());
        assertEquals(1 - axis, cursor.getAxis());
        click(keys.get(2));
        assertEquals(1, cursor.getSelectedItem());
        click(keys.get(3));
        assertEquals(2, cursor.getSelectedItem());
    }

    @Test
    void horizontalKnobsMoveTheDelayAndStepTheTimebase() throws Exception {
        model.getHorizontal().setTimebase(1e-4);
        model.getHorizontal().setOffset(0.0);
        JLabel position = knob(HorizontalPanel.class, "Position");
        JLabel scale = knob(HorizontalPanel.class, "Scale");
        // One step up doubles 1e-4 to 2e-4 s/div; a position step is then a tenth of that, 2e-5 s.
        wheel(scale, -1, 0);
        assertEquals(2e-4, model.getHorizontal().getTimebase(), 1e-12);
        wheel(position, -1, 0);
        assertEquals(2e-5, model.getHorizontal().getOffset(), 1e-12);
        // Eight Shift steps would pass the limit, so the delay stops at six timebases: 6 times
        // 2e-4 is 12e-4 s.
        for (int i = 0; i < 8; i++) wheel(position, -1, SHIFT_DOWN_MASK);
        assertEquals(12e-4, model.getHorizontal().getOffset(), 1e-12, "at most six timebases");
        // Back at 1e-4 s/div the bound drops to 6e-4 s and the delay is cut down to it.
        wheel(scale, 1, 0);
        assertEquals(1e-4, model.getHorizontal().getTimebase(), 1e-12);
        assertEquals(6e-4, model.getHorizontal().getOffset(), 1e-12, "kept within the new bound");

        // 0.2 s/div is the top of the range and 1e-6 s/div the bottom, so a step past either end
        // leaves the timebase unchanged.
        model.getHorizontal().setTimebase(0.2);
        wheel(scale, -1, 0);
        assertEquals(0.2, model.getHorizontal().getTimebase(), 1e-12);
        model.getHorizontal().setTimebase(1e-6);
        wheel(scale, 1, 0);
        assertEquals(1e-6, model.getHorizontal().getTimebase(), 1e-15);
        model.getHorizontal().setTimebase(1e-4);
        model.getHorizontal().setOffset(0.0);
    }

    @Test
    void triggerPanelSetsModeLevelMenuAndForce() throws Exception {
        pick(0);
        model.getChannels().get(0).setScale(1.0);
        model.getTrigger().setChannel(0);
        model.getTrigger().setLevel(0.0);
        // At 1 V/div one step up raises the level by 0.1 V.
        wheel(knob(TriggerPanel.class, "Level"), -1, 0);
        assertEquals(0.1, model.getTrigger().getLevel(), 1e-9);

        model.getMenu().setMode(0);
        click(button(app.panel, "Menu"));
        assertEquals(1, model.getMenu().getMode());

        // a flat signal never triggers: AUTO sweeps anyway, Normal and Single wait for Force
        running(true);
        // NoSignal on channel 4 never crosses the level: Auto (mode 0) still sweeps and shows run
        // state 3, Normal (mode 1) waits in state 1.
        model.getSlots().setSlot(3, new NoSignal());
        model.getTrigger().setChannel(3);
        model.getTrigger().setMode(0);
        waitUntil(() -> model.getBuffers().getRunState() == 3, "AUTO without a trigger");
        AbstractButton mode = button(app.panel, "Mode");
        click(mode);
        assertEquals(1, model.getTrigger().getMode());
        waitUntil(() -> model.getBuffers().getRunState() == 1, "Wait");
        SampleBuffer front = model.getBuffers().getFront(0);
        // No new buffer within 300 ms shows that Normal mode does not sweep without a trigger.
        Thread.sleep(300);
        assertSame(front, model.getBuffers().getFront(0));
        click(mode);
        assertEquals(2, model.getTrigger().getMode());
        assertTrue(model.getButtons().getSingleButton().isSelected(), "Single lit in single mode");
        // Force makes one sweep in Single mode, after which the run key goes off and Single goes
        // dark.
        click(button(app.panel, "Force"));
        waitUntil(() -> model.getBuffers().getFront(0) != front, "a forced sweep");
        waitUntil(() -> !model.getButtons().isRunning(), "stopped after the single sweep");
        assertFalse(model.getButtons().getSingleButton().isSelected());
        // The Mode key wraps from 2 back to 0, leaving the trigger in Auto for later tests.
        click(mode);
        assertEquals(0, model.getTrigger().getMode());
        model.getTrigger().setChannel(0);
    }

    @Test
    void acquisitionPanelStopsRunsTakesSinglesAndMovesCursors() throws Exception {
        running(true);
        click(runKey());
        // The key reads Run while stopped and Stop while running.
        assertEquals("Run", runKey().getText());
        waitUntil(() -> model.getBuffers().getRunState() == 0, "STOP");
        assertEquals(0xFF0000, screen().getRGB(16, 10) & 0xFFFFFF, "run state tab red");
        click(runKey());
        assertEquals("Stop", runKey().getText());
        waitUntil(() -> model.getBuffers().getRunState() != 0, "running again");

        running(false);
        // Stopped first, so Single starts the next sweep; a 2 V peak-to-peak wave around 0 V
        // crosses the 0 V level and so triggers.
        model.getSlots().setSlot(0, new FixedWaveform(0, 1000.0, 0.0, 2.0, 0.0));
        model.getTrigger().setChannel(0);
        model.getTrigger().setLevel(0.0);
        SampleBuffer before = model.getBuffers().getFront(0);
        click(button(app.panel, "Single"));
        waitUntil(() -> !runKey().isSelected() && model.getBuffers().getFront(0) != before, "one sweep");
        SampleBuffer after = model.getBuffers().getFront(0);
        // Still the same buffer after 300 ms, so acquisition stopped after that one sweep.
        Thread.sleep(300);
        assertSame(after, model.getBuffers().getFront(0), "stopped after one sweep");
        assertEquals("Run", runKey().getText());
        assertFalse(model.getButtons().getSingleButton().isSelected());

        AbstractButton cursorKey = button(app.panel, "Cursor");
        // Switched off first so the click below turns the cursor menu on, giving mode 2.
        if (cursorKey.isSelected()) click(cursorKey);
        model.getMenu().setMode(0);
        click(cursorKey);
        assertTrue(cursorKey.isSelected());
        assertEquals(2, model.getMenu().getMode());
        EncoderSettings cursor = model.getCursor();
        cursor.setSelectedItem(0);
        cursor.setAxis(0);
        cursor.setAY(3.0);
        JLabel knob = knob(AcquisitionPanel.class, "Menu");
        // With item 0 selected each wheel step flips the axis between 0 and 1.
        wheel(knob, -1, 0);
        assertEquals(1, cursor.getAxis(), "the wheel on Axis flips it");
        wheel(knob, -1, 0);
        assertEquals(0, cursor.getAxis());
        onEdt(() -> {
            // A plain click on the knob is forwarded to the controller, which moves the cursor
            // menu to its next item, here cursor A.
            knob.dispatchEvent(new MouseEvent(knob, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5,
                    1, false, MouseEvent.BUTTON1));
            return null;
        });
        assertEquals(1, cursor.getSelectedItem(), "a click picks cursor A");
        // Each step moves cursor A up by 0.1 V, from 3.0 to 3.1; a Shift step would pass the grid
        // and is held at 4.0.
        wheel(knob, -1, 0);
        assertEquals(3.1, cursor.getAY(), 1e-9);
        wheel(knob, -1, SHIFT_DOWN_MASK);
        assertEquals(4.0, cursor.getAY(), 1e-9, "kept within the grid");
        // cursor A's horizontal line: 4 divisions up is the grid's top row
        assertTrue(rowsOf(screen(), 0xFFFFFF, 22, 22)[0] > 0, "cursor drawn");
    }
}
