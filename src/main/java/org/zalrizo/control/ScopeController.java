/*
 * Turns button presses and mouse-wheel events into changes on one shared DeviceState, which
 * WaveformRunner reads on its own thread to generate and trigger the traces. Button handlers
 * switch the menu mode between channel (0), trigger (1) and cursor (2), and pressMenuKey then acts
 * on whatever that mode targets. Wheel handlers read a value, step it up or down with LinearSteps
 * or the shared LogSteps, and clamp it with a Range before storing it. Some values depend on
 * others, so after a scale or timebase change the dependent offset or trigger level is re-clamped,
 * using the new value.
 */
package org.zalrizo.control;

import java.awt.event.InputEvent;
import java.awt.event.MouseWheelEvent;

import org.zalrizo.model.DeviceState;
import org.zalrizo.model.EncoderSettings;
import org.zalrizo.model.TraceChannel;
import org.zalrizo.resources.LinearSteps;
import org.zalrizo.resources.LogSteps;
import org.zalrizo.resources.Range;

/**
 * Applies user input from buttons and mouse wheel to the scope state.
 */
public final class ScopeController {
    // Channel offset bounds.
    private static final Range offsetRange = new Range(-100.0, 100.0);
    /**
     * The same step table drives both channel scale and timebase stepping, through the one shared
     * stepper.
     */
    private static final double[] timebaseSteps = new double[]{1.0, 2.0, 5.0};
    private static final LogSteps stepper = new LogSteps(timebaseSteps);
    // Channel scale and timebase limits.
    private static final Range voltsScaleRange = new Range(0.001, 10.0);
    /**
     * WaveformRunner treats the timebase as seconds and spans twelve of them per frame, so the
     * largest window is 0.2 × 12 = 2.4 s.
     */
    private static final Range timebaseRange = new Range(1.0E-6, 0.2);
    // Cursor position bounds.
    private static final Range cursorXRange = new Range(-6.0, 6.0);
    /**
     * These bounds match the window layout: ±6 timebase units across the 12-unit horizontal span,
     * and ±4 vertically.
     */
    private static final Range cursorYRange = new Range(-4.0, 4.0);

    private DeviceState model;

    public ScopeController(DeviceState model) {
        this.model = model;
    }

    public final DeviceState getModel() {
        return model;
    }

    /**
     * The channel's button is forced on unless the channel is already the current menu channel in
     * mode 0. That check lets a second press on the shown channel leave the button as it is. If
     * the button still ends up off, the menu falls back to the lowest-index selected channel, or
     * to channel 0 when none is selected.
     */
    public final void selectChannel(int index) {
        TraceChannel channel = model.getChannels().get(index);
        if (!channel.isButtonSelected() && !(model.getMenu().getMode() == 0 && model.getMenu().getChannel() == index)) {
            channel.getButton().setSelected(true);
        }
        model.getMenu().setMode(0);
        if (!channel.isButtonSelected()) {
            int first = 0;
            for (int i = 0; i < model.getChannels().size(); i++) {
                if (model.getChannels().get(i).isButtonSelected()) {
                    first = i;
                    break;
                }
            }
            model.getMenu().setChannel(first);
        } else {
            model.getMenu().setChannel(index);
        }
        // Every occurrence of the index is removed before it is re-added at the front, so it
        // appears at most once. For example, order [2, 0] with index 0 becomes [2] and then [0,
        // 2]. Walking backwards keeps remove(i) from skipping entries.
        for (int i = model.getItems().getOrder().size() - 1; i >= 0; i--) {
            if (model.getItems().getOrder().get(i) == index) {
                model.getItems().getOrder().remove(i);
            }
        }
        if (model.getChannels().get(index).isButtonSelected()) {
            model.getItems().getOrder().add(0, index);
        }
    }

    /**
     * Does nothing while the menu channel's button is off. The step is scale/10, or the full scale
     * with Shift, or scale/100 with Ctrl, and Shift wins when both are held. With scale 0.5 the
     * steps are 0.05, 0.5 and 0.005. Positive rotation steps down, negative steps up, and zero
     * stores the clamped value unchanged.
     */
    public final void adjustChannelOffset(MouseWheelEvent event) {
        if (!model.getChannels().get(model.getMenu().getChannel()).isButtonSelected()) {
            return;
        }
        LinearSteps stepSize = new LinearSteps(model.getChannels().get(model.getMenu().getChannel()).getScale() / 10.0);
        if ((event.getModifiersEx() & InputEvent.SHIFT_DOWN_MASK) != 0) {
            stepSize = new LinearSteps(model.getChannels().get(model.getMenu().getChannel()).getScale());
        } else if ((event.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) != 0) {
            stepSize = new LinearSteps(model.getChannels().get(model.getMenu().getChannel()).getScale() / 100.0);
        }
        double offset = model.getChannels().get(model.getMenu().getChannel()).getOffset();
        if (event.getWheelRotation() > 0) {
            offset = stepSize.previous(offset);
        } else if (event.getWheelRotation() < 0) {
            offset = stepSize.next(offset);
        }
        model.getChannels().get(model.getMenu().getChannel()).setOffset(offsetRange.clamp(offset));
    }

    public final void adjustChannelScale(MouseWheelEvent event) {
        TraceChannel channel = model.getChannels().get(model.getMenu().getChannel());
        if (!channel.isButtonSelected()) {
            return;
        }
        double oldScale = channel.getScale();
        double newScale = oldScale;
        if (event.getWheelRotation() > 0) {
            newScale = voltsScaleRange.clamp(stepper.previous(oldScale));
        } else if (event.getWheelRotation() < 0) {
            newScale = voltsScaleRange.clamp(stepper.next(oldScale));
        }
        channel.setScale(newScale);
        // Scaling the offset by newScale/oldScale keeps its ratio to the scale. For example,
        // offset 2.0 at scale 0.5 becomes 4.0 at scale 1.0, unless the ±100 clamp cuts it.
        channel.setOffset(offsetRange.clamp(channel.getOffset() * newScale / oldScale));
        // Trigger bounds follow the trigger channel's scale, so the level is re-clamped after that
        // channel changes scale. This must come after setScale so the new scale is used.
        if (model.getTrigger().getChannel() == model.getMenu().getChannel()) {
            model.getTrigger().setLevel(clampTriggerLevel(model.getTrigger().getLevel()));
        }
    }

    /**
     * In mode 0 the menu keys act on the current channel, in mode 1 on the trigger and in mode 2
     * on the cursors. Key 1 does nothing in mode 0.
     */
    public final void pressMenuKey(int keyIndex) {
        if (model.getMenu().getMode() == 0) {
            TraceChannel current = model.getChannels().get(model.getMenu().getChannel());
            if (keyIndex == 0) {
                // Coupling cycles 0, 1, 2, which WaveformRunner shows as a zero trace, the raw trace
                // and the differential trace.
                current.setCoupling((current.getCoupling() + 1) % 3);
            } else if (keyIndex == 1) {
            } else if (keyIndex == 2) {
                current.setInverted(!current.isInverted());
            } else if (keyIndex == 3) {
                // The unit toggles between 0 and 1.
                current.setUnit((current.getUnit() + 1) % 2);
            }
        } else if (model.getMenu().getMode() == 1) {
            if (keyIndex == 0) {
                // Wraps back to channel 0 after the last channel.
                model.getTrigger().setChannel((model.getTrigger().getChannel() + 1) % model.getChannels().size());
            } else if (keyIndex == 2) {
                // WaveformRunner reads slope 0 as below-to-at-or-above the level, 1 as the
                // reverse, and 2 as either crossing.
                model.getTrigger().setSlope((model.getTrigger().getSlope() + 1) % 3);
            }
        } else if (model.getMenu().getMode() == 2) {
            if (keyIndex == 0) {
                model.getCursor().setSource((model.getCursor().getSource() + 1) % model.getChannels().size());
            } else if (keyIndex == 1) {
                // Flips the axis between 0 and 1.
                model.getCursor().setAxis(1 - model.getCursor().getAxis());
            } else if (keyIndex == 2) {
                // Keys 2 and 3 pick cursor item 1 or 2 directly, and adjustCursor then moves AX/AY
                // or BX/BY.
                model.getCursor().setSelectedItem(1);
            } else if (keyIndex == 3) {
                model.getCursor().setSelectedItem(2);
            }
        }
    }

    /**
     * Uses the same modifier scheme as the channel offset, but on the timebase. With timebase
     * 1e-3, the steps are 1e-4, 1e-3 and 1e-5.
     */
    public final void adjustTimeOffset(MouseWheelEvent event) {
        LinearSteps stepSize = new LinearSteps(model.getHorizontal().getTimebase() / 10.0);
        if ((event.getModifiersEx() & InputEvent.SHIFT_DOWN_MASK) != 0) {
            stepSize = new LinearSteps(model.getHorizontal().getTimebase());
        } else if ((event.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) != 0) {
            stepSize = new LinearSteps(model.getHorizontal().getTimebase() / 100.0);
        }
        double stepped = model.getHorizontal().getOffset();
        if (event.getWheelRotation() > 0) {
            stepped = stepSize.previous(stepped);
        } else if (event.getWheelRotation() < 0) {
            stepped = stepSize.next(stepped);
        }
        // ±6 timebases is half of WaveformRunner's 12-timebase window. At +6 timebases the
        // pre-trigger sample count there drops to its floor of 1, and at −6 it reaches the full
        // 2048.
        Range dynamicRange = new Range(-6.0 * model.getHorizontal().getTimebase(), 6.0 * model.getHorizontal().getTimebase());
        model.getHorizontal().setOffset(dynamicRange.clamp(stepped));
    }

    public final void adjustTimebase(MouseWheelEvent event) {
        double timebase = model.getHorizontal().getTimebase();
        if (event.getWheelRotation() > 0) {
            timebase = timebaseRange.clamp(stepper.previous(timebase));
        } else if (event.getWheelRotation() < 0) {
            timebase = timebaseRange.clamp(stepper.next(timebase));
        }
        model.getHorizontal().setTimebase(timebase);
        // Reads the timebase just stored, so the offset is re-clamped to the new window. For
        // example, offset 5e-3 with the timebase cut from 1e-3 to 5e-4 gets clamped to 3e-3.
        Range dynamicRange = new Range(-6.0 * model.getHorizontal().getTimebase(), 6.0 * model.getHorizontal().getTimebase());
        model.getHorizontal().setOffset(dynamicRange.clamp(model.getHorizontal().getOffset()));
    }

    /**
     * Modes cycle 0, 1, 2. In WaveformRunner, mode 0 stops waiting for a trigger after one refresh
     * interval, mode 1 keeps waiting, and mode 2 is a single shot that calls stop after one frame.
     * While running, the Single button is kept in step with mode 2.
     */
    public final void cycleTriggerMode() {
        model.getTrigger().setMode((model.getTrigger().getMode() + 1) % 3);
        if (model.getButtons().isRunning()) {
            model.getButtons().getSingleButton().setSelected(model.getTrigger().getMode() == 2);
        }
    }

    /**
     * The bounds are ±8 × the trigger channel's scale. For example, scale 0.5 gives ±4. The
     * channel comes from the trigger settings, not from the menu.
     */
    private double clampTriggerLevel(double level) {
        TraceChannel channel = model.getChannels().get(model.getTrigger().getChannel());
        Range trigRange = new Range(-8.0 * channel.getScale(), 8.0 * channel.getScale());
        return trigRange.clamp(level);
    }

    /**
     * Steps the level on the trigger channel's scale, with the same scale/10, Shift and Ctrl rule
     * as the offsets. Does nothing while that channel's button is off.
     */
    public final void adjustTriggerLevel(MouseWheelEvent event) {
        TraceChannel channel = model.getChannels().get(model.getTrigger().getChannel());
        if (!channel.isButtonSelected()) {
            return;
        }
        LinearSteps stepSize = new LinearSteps(channel.getScale() / 10.0);
        if ((event.getModifiersEx() & InputEvent.SHIFT_DOWN_MASK) != 0) {
            stepSize = new LinearSteps(channel.getScale());
        } else if ((event.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) != 0) {
            stepSize = new LinearSteps(channel.getScale() / 100.0);
        }
        double threshold = model.getTrigger().getLevel();
        if (event.getWheelRotation() > 0) {
            threshold = stepSize.previous(threshold);
        } else if (event.getWheelRotation() < 0) {
            threshold = stepSize.next(threshold);
        }
        model.getTrigger().setLevel(clampTriggerLevel(threshold));
    }

    public final void showTriggerMenu() {
        model.getMenu().setMode(1);
    }

    /**
     * WaveformRunner checks this flag while it waits for a trigger, treats it as a trigger, and
     * clears it.
     */
    public final void forceTrigger() {
        model.getTrigger().setForced(true);
    }

    /**
     * Also called from the waveform thread when a single-mode frame ends.
     */
    public final void stop() {
        model.getButtons().getSingleButton().setSelected(false);
        model.getButtons().getRunButton().setSelected(false);
        model.getButtons().getRunButton().setText("Run");
    }

    /**
     * When running, the button shows "Stop", and a leftover single mode (2) drops back to mode 0
     * so that acquisition keeps repeating.
     */
    public final void updateRunButton() {
        if (!model.getButtons().isRunning()) {
            stop();
            return;
        }
        model.getButtons().getRunButton().setSelected(true);
        model.getButtons().getRunButton().setText("Stop");
        if (model.getTrigger().getMode() == 2) {
            model.getTrigger().setMode(0);
        }
    }

    /**
     * Mode 2 makes WaveformRunner call stop once the next frame is complete.
     */
    public final void startSingle() {
        model.getTrigger().setMode(2);
        model.getButtons().getSingleButton().setSelected(true);
        model.getButtons().getRunButton().setSelected(true);
        model.getButtons().getRunButton().setText("Stop");
    }

    /**
     * As with selectChannel, the cursor button is forced on unless cursor mode is already shown.
     */
    public final void enterCursorMode() {
        if (!model.getCursor().isButtonSelected() && model.getMenu().getMode() != 2) {
            model.getCursor().getButton().setSelected(true);
        }
        model.getMenu().setMode(2);
    }

    public final void cycleCursorMode() {
        // Item cycling only applies in the cursor menu with the cursors switched on.
        if (model.getMenu().getMode() != 2 || !model.getCursor().isButtonSelected()) {
            return;
        }
        // Cycles 0, 1, 2. In adjustCursor, 0 flips the axis and 1 or 2 chooses which cursor value
        // the wheel moves.
        model.getCursor().setSelectedItem((model.getCursor().getSelectedItem() + 1) % 3);
    }

    // Adjusts cursor parameters depending on the current cursor settings.
    public final void adjustCursor(MouseWheelEvent event) {
        if (model.getMenu().getMode() == 2 && model.getCursor().isButtonSelected() && model.getCursor().getSelectedItem() == 0) {
            // With item 0, any wheel movement in either direction toggles the axis between 0 and 1.
            model.getCursor().setAxis(1 - model.getCursor().getAxis());
        } else if (this.model.getMenu().getMode() == 2 && this.model.getCursor().isButtonSelected()
                && (this.model.getCursor().getSelectedItem() == 1 || this.model.getCursor().getSelectedItem() == 2)) {
            EncoderSettings settings = this.model.getCursor();
            // The steps are fixed cursor units, 0.1 by default, 1.0 with Shift and 0.01 with Ctrl,
            // because cursor positions are not tied to any channel scale.
            LinearSteps stepSize = new LinearSteps(0.1);
            if ((event.getModifiersEx() & InputEvent.SHIFT_DOWN_MASK) != 0) {
                stepSize = new LinearSteps(1.0);
            } else if ((event.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) != 0) {
                stepSize = new LinearSteps(0.01);
            }
            // With zero rotation both values stay as read, and the selected one is still clamped
            // and stored.
            double first = 0.0;
            double second = 0.0;
            // Axis 1 works on AX/BX within ±6, and any other axis on
            // AY/BY within ±4. Both values are stepped, but only the one picked by
            // the selected item is stored.
            if (settings.getAxis() == 1) {
                first = settings.getAX();
                second = settings.getBX();
            } else {
                first = settings.getAY();
                second = settings.getBY();
            }
            if (event.getWheelRotation() > 0) {
                first = stepSize.previous(first);
                second = stepSize.previous(second);
            } else if (event.getWheelRotation() < 0) {
                first = stepSize.next(first);
                second = stepSize.next(second);
            }
            // With item 1, only AX or AY is written, and with item 2 only BX or BY. The other
            // stepped value is dropped.
            if (settings.getAxis() == 1) {
                if (settings.getSelectedItem() == 1) {
                    settings.setAX(cursorXRange.clamp(first));
                }
                if (settings.getSelectedItem() == 2) {
                    settings.setBX(cursorXRange.clamp(second));
                }
            } else {
                if (settings.getSelectedItem() == 1) {
                    settings.setAY(cursorYRange.clamp(first));
                }
                if (settings.getSelectedItem() == 2) {
                    settings.setBY(cursorYRange.clamp(second));
                }
            }
        }
    }
}
