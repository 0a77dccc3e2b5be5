package org.zalrizo.signal.rc;

import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

import org.zalrizo.ZalriZo;
import org.zalrizo.data.Signal;
import org.zalrizo.data.SignalConsumer;

/**
 * Signal generator for charging / discharging capacitor.
 */
public final class CapacitorSignal implements Signal
{
    /**
     * Dialog window for controlling signal parameters.
     */
    private CapacitorDialog dialog;

    /**
     * Signal generator for computing voltage over resistor.
     */
    private Signal resistorSignal = new ResistorVoltage(this);

    /**
     * Parameters of setup.
     */
    private double timeConstant;

    /**
     * This is the voltage the capacitor relaxes toward: the battery voltage while charging, and 0
     * V while discharging.
     */
    private double sourceVoltage = 0.0;

    /**
     * This sign is applied only to the returned capacitor trace. The stored voltage and
     * getOutput() stay unsigned.
     */
    private double polarity = 1.0;

    private int setupIndex = 0;

    /**
     * It starts true so the first sample loads timeConstant, which would otherwise be 0.
     */
    private boolean dirty = true;

    /**
     * Signal state.
     */
    private double voltage = 0.0;

    /**
     * Creates the capacitor charging / discharging signal generator.
     * 
     * @param owner
     *            The GUI window to set as owner for the dialog.
     * @param consumer
     *            The consumer signal.
     */
    public CapacitorSignal(final JFrame owner, final SignalConsumer consumer)
    {
        // The resistorSignal initializer has already run by this point, so both signals share this
        // instance.
        this.dialog = new CapacitorDialog(this);
        // Closing the window does not hide it. The close event goes only to WindowCloseListener,
        // and the dialog stays until reset() disposes it.
        this.dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        this.dialog.setIconImages(ZalriZo.getIconImages());
        this.dialog.pack();
        this.dialog.setLocationRelativeTo(owner);
        // This object is passed twice: as the owner and as the signal handed to the consumer.
        this.dialog.addWindowListener(new WindowCloseListener(this, consumer,
                this));
        this.dialog.setVisible(true);
    } // CapacitorSignal(JFrame, SignalConsumer)

    /**
     * Copies parameters from another capacitor signal generator.
     * 
     * @param that
     *            The signal generator to copy parameters from.
     */
    public final void copyFrom(final CapacitorSignal that)
    {
        this.dialog.copyFrom(that.dialog);
    } // copyFrom(CapacitorSignal)

    /**
     * Sets the dirty flag. Dirty signals require a recalculation of the
     * time-dependent parameters.
     * 
     * @param dirty
     *            Dirty flag.
     */
    public final void setDirty(final boolean dirty)
    {
        this.dirty = dirty;
    } // setDirty(boolean)

    /**
     * Gets the setup output, being the voltage over the resistor in setup 2.
     * 
     * @return The source voltage minus the capacitor voltage, or 0 for setup
     *         1.
     */
    public final double getOutput()
    {
        // In setup 2, v_R = V_source - v_C. For example, a 10 V battery with v_C at 6.3 V gives
        // 3.7 V.
        if (this.setupIndex != 0) {
            return this.sourceVoltage - this.voltage;
        }
        else {
            return 0.0;
        }
    } // getOutput()

    @Override
    public final double sample(final double dt)
    {
        /* Load new parameter values if signal is dirty. */
        if (this.dirty) {
            // RC in seconds, for example 1 kΩ × 1 µF = 0.001 s.
            this.timeConstant = this.dialog.getResistance()
                    * this.dialog.getCapacitance();
            this.setupIndex = this.dialog.setupChooser.getSelectedIndex();
            // The sign of the polarity depends on the selected setup.
            this.polarity = this.setupIndex == 0 ? 1.0 : -1.0;

            if (this.dialog.isCharging()) {
                this.sourceVoltage = this.dialog.getVoltage();
            }
            else {
                this.sourceVoltage = 0.0;
            }
        }

        // Advance the capacitor voltage with the exact exponential solution
        // of dv_C/dt = (v / RC) - (v_C / RC)
        final double v = Math.exp(-dt / this.timeConstant);
        final double vC = this.voltage;
        // If dt equals RC, then v = e^-1 ≈ 0.368. Starting from 0 V while charging to 10 V, the
        // voltage reaches about 6.32 V. A dt of 0 leaves the voltage unchanged.
        this.voltage = v * vC + (1.0 - v) * this.sourceVoltage;
        return this.polarity * this.voltage;
    }

    @Override
    public final void reset()
    {
        // The window is removed here; until then, closing it only notifies the consumer.
        this.dialog.setVisible(false);
        this.dialog.dispose();
    } // reset()

    @Override
    public final ArrayList getChildren()
    {
        // A new list is built on each call, holding the single resistor child.
        final ArrayList children = new ArrayList();
        children.add(this.resistorSignal);
        return children;
    } // getChildren()

    @Override
    public final String describe()
    {
        return "- Charge/discharge capacitor: v_C(t)\n";
    } // describe()
}
