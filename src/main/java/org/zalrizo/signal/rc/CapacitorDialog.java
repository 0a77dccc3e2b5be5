/*
 * Builds the Swing dialog in which the user sets up an RC charge/discharge experiment, and serves
 * as the parameter source that CapacitorSignal reads. The three text fields are bound through
 * SiNumbers to a range and a step rule, with this dialog as the Callback whose onChanged() marks
 * the signal dirty. The setup chooser and the toggle button reach the same dirty flag through
 * their listeners. The getters parse the field text on demand and fall back to fixed defaults when
 * parsing throws. chargeMode and setupChooser are package-visible so the listeners and the signal
 * can use them directly, and each change to chargeMode is followed by updateSchematic() so the
 * picture matches.
 */
package org.zalrizo.signal.rc;

import java.awt.Component;
import java.awt.image.BufferedImage;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.zalrizo.resources.Callback;
import org.zalrizo.resources.LinearSteps;
import org.zalrizo.resources.LogSteps;
import org.zalrizo.resources.Range;
import org.zalrizo.resources.ResourceLoader;
import org.zalrizo.resources.SiNumbers;

/**
 * Capacitor parameters dialog window.
 */
public final class CapacitorDialog extends JDialog implements Callback
{
    /**
     * Parent signal.
     */
    private CapacitorSignal signal;

    /**
     * Field for charge/discharge circuit.
     */
    private JLabel schematicLabel;

    /**
     * Input field for chooser with different measurement setups.
     */
    JComboBox setupChooser;

    /**
     * Input field for battery voltage.
     */
    private JTextField batteryField;

    /**
     * Input field for resistance.
     */
    private JTextField resistanceField;

    /**
     * Input field for capacitance.
     */
    private JTextField capacitanceField;

    /**
     * State of charge / discharge mode. True indicates the capacitor will be
     * charged, false indicates capacitor discharging.
     */
    boolean chargeMode = true;

    /**
     * Image for the charge mode schematic.
     */
    private BufferedImage chargeImage = null;

    /**
     * Image for the discharge mode schematic.
     */
    private BufferedImage dischargeImage = null;

    /**
     * Creates the capacitor signal dialog window.
     */
    public CapacitorDialog(CapacitorSignal signal)
    {
        // Stored first, because onChanged() and both listeners act on this signal.
        this.signal = signal;

        this.setTitle("Charge/Discharge Capacitor");

        final JPanel content = new JPanel();
        // All components go on this panel, which gets its GroupLayout further down.
        this.getContentPane().add(content);

        // Load images for the schematic labels.
        this.chargeImage = ResourceLoader
                .loadImage("/org/zalrizo/resource/image/rcCircuit/RC_Circuit_Charge.png");
        // Both images are loaded once here and reused by updateSchematic() on every toggle.
        this.dischargeImage = ResourceLoader
                .loadImage("/org/zalrizo/resource/image/rcCircuit/RC_Circuit_Discharge.png");

        this.schematicLabel = new JLabel();
        // Must come after the label and both images exist; chargeMode starts true, so the charge
        // schematic is shown first.
        this.updateSchematic();

        // Create parameter components
        final JLabel setupLabel = new JLabel("Setup:");
        // Item order matters: CapacitorSignal treats index 0 as setup 1 (polarity +1, resistor
        // output 0) and any other index as setup 2 (polarity -1, resistor output = source minus
        // capacitor voltage).
        this.setupChooser = new JComboBox();
        this.setupChooser.addItem("Setup 1: v_C(t) on channel 1");
        this.setupChooser
                .addItem("Setup 2: v_C(t) on Channel 1 and v_R(t) on channel 2");
        final JLabel batteryLabel = new JLabel("V_bat:");
        final JLabel resistanceLabel = new JLabel("R:");
        final JLabel capacitanceLabel = new JLabel("C:");
        // One decade of the E12 preferred values, given as the step rule for both the resistance
        // and the capacitance fields.
        final double[] standardValues =
        { 1.0, 1.2, 1.5, 1.8, 2.2, 2.7, 3.3, 3.9, 4.7, 5.6, 6.8, 8.2 };

        // Starts at 10 V, inside the allowed 1 to 24 V, with linear steps of 0.5 V.
        this.batteryField = new JTextField("10", 6);
        SiNumbers.bindField(this.batteryField, new Range(1.0, 24.0),
                new LinearSteps(0.5), this);

        // The text uses an SI prefix; "1 k" is 1000 ohms, the same as the getResistance()
        // fallback, within a range of 1 ohm to 1 megaohm.
        this.resistanceField = new JTextField("1 k", 6);
        SiNumbers.bindField(this.resistanceField, new Range(1.0, 1.0e6),
                new LogSteps(standardValues), this);

        // "1 u" is 1e-6 F, the same as the getCapacitance() fallback; the range runs from 1e-12 F
        // to 1e-1 F.
        this.capacitanceField = new JTextField("1 u", 6);
        SiNumbers.bindField(this.capacitanceField, new Range(Math
                .pow(10.0, -12.0), Math.pow(10.0, -1.0)), new LogSteps(
                standardValues), this);

        final JLabel batteryUnits = new JLabel("V");
        // Unicode ohm sign used as the resistance unit label.
        final JLabel resistanceUnits = new JLabel("\u2126");
        final JLabel capacitanceUnits = new JLabel("F");

        final JButton switchButton = new JButton("Toggle Switches");

        // Horizontally, the schematic spans the full width, and below it a column of labels sits
        // beside a column holding the chooser, each field with its unit, and the switch button,
        // which has no label.
        final GroupLayout layout = new GroupLayout(content);
        layout.setAutoCreateContainerGaps(true);
        content.setLayout(layout);
        layout
                .setHorizontalGroup(layout
                        .createParallelGroup()
                        .addComponent(this.schematicLabel)
                        .addGroup(
                                layout
                                        .createSequentialGroup()
                                        .addGroup(
                                                layout
                                                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(
                                                                setupLabel)
                                                        .addComponent(
                                                                batteryLabel)
                                                        .addComponent(
                                                                resistanceLabel)
                                                        .addComponent(
                                                                capacitanceLabel))
                                        .addPreferredGap(
                                                LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(
                                                layout
                                                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(
                                                                this.setupChooser)
                                                        .addGroup(
                                                                layout
                                                                        .createSequentialGroup()
                                                                        .addComponent(
                                                                                this.batteryField)
                                                                        .addPreferredGap(
                                                                                LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addComponent(
                                                                                batteryUnits))
                                        .addGroup(
                                                                layout
                                                                        .createSequentialGroup()
                                                                        .addComponent(
                                                                                this.resistanceField)
                                                                        .addPreferredGap(
                                                                                LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addComponent(
                                                                                resistanceUnits))
                                                        .addGroup(
                                                                layout
                                                                        .createSequentialGroup()
                                                                        .addComponent(
                                                                                this.capacitanceField)
                                                                        .addPreferredGap(
                                                                                LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addComponent(
                                                                                capacitanceUnits))
                                                        .addComponent(
                                                                switchButton))));
        // Vertically, the schematic comes first, then one row per parameter aligned on the
        // baseline so label, field and unit line up, with unrelated-size gaps between rows and the
        // button last.
        layout
                .setVerticalGroup(layout
                        .createSequentialGroup()
                        .addComponent(this.schematicLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(
                                layout
                                        .createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(setupLabel).addComponent(
                                                this.setupChooser))
                        .addPreferredGap(
                                LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(
                                layout
                                        .createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(batteryLabel)
                                        .addComponent(this.batteryField)
                                        .addComponent(batteryUnits))
                        .addPreferredGap(
                                LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(
                                layout
                                        .createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(resistanceLabel)
                                        .addComponent(this.resistanceField)
                                        .addComponent(resistanceUnits))
                        .addPreferredGap(
                                LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(
                                layout
                                        .createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(capacitanceLabel)
                                        .addComponent(this.capacitanceField)
                                        .addComponent(capacitanceUnits))
                        .addPreferredGap(
                                LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(switchButton));
        // Gives the three numeric fields the same width regardless of their text.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]
        { this.batteryField, this.resistanceField, this.capacitanceField });

        // The setup listener only marks the signal dirty; the switch listener also flips
        // chargeMode and redraws the schematic.
        this.setupChooser.addItemListener(new SetupItemListener(this, signal));
        switchButton.addActionListener(new SwitchToggleListener(this, signal));

    } // CapacitorDialog(CapacitorSignal)

    /**
     * Updates the schematic image.
     */
    final void updateSchematic()
    {
        // This is called at construction, after each switch toggle and after copyFrom(). Each call
        // builds a new ImageIcon from the stored image.
        if (this.chargeMode) {
            this.schematicLabel.setIcon(new ImageIcon(this.chargeImage));
        }
        else {
            this.schematicLabel.setIcon(new ImageIcon(this.dischargeImage));
        }
    } // updateSchematic()

    /**
     * Copies the settings from another dialog.
     * 
     * @param that
     *            The dialog to copy the settings from.
     */
    public final void copyFrom(final CapacitorDialog that)
    {
        // Changing the selection through setSelectedIndex fires the item listener too, which also
        // marks the signal dirty.
        this.setupChooser.setSelectedIndex(that.setupChooser
                .getSelectedIndex());
        // Values are copied through the other dialog's parsing getters, so text that fails to
        // parse there arrives here as that getter's fallback value, reformatted with a null unit
        // because the unit labels sit beside the fields.
        this.batteryField.setText(SiNumbers
                .format(that.getVoltage(), null));
        this.resistanceField.setText(SiNumbers.format(that
                .getResistance(), null));
        this.capacitanceField.setText(SiNumbers.format(that
                .getCapacitance(), null));
        // chargeMode is copied directly, so updateSchematic() must follow it; onChanged() comes
        // last so the next sample() reloads every copied value.
        this.chargeMode = that.chargeMode;
        this.updateSchematic();
        this.onChanged();
    } // copyFrom(CapacitorDialog)

    @Override
    public final void onChanged()
    {
        // Only sets the flag; CapacitorSignal re-reads resistance, capacitance, setup and source
        // voltage on its next sample().
        this.signal.setDirty(true);
    } // onChanged()

    /**
     * Returns the battery voltage.
     * 
     * @return The battery voltage in V.
     */
    public final double getVoltage()
    {
        // Falls back to 0.0 when the text does not parse, so a charging capacitor then sees a 0 V
        // source, the same as discharging.
        double voltage = 0.0;
        try {
            voltage = SiNumbers.parse(this.batteryField.getText());
        }
        catch (Exception exception) {
            /* Keep default */
        }
        return voltage;
    } // getVoltage()

    /**
     * Returns the resistance.
     * 
     * @return The resistance in ohms.
     */
    public final double getResistance()
    {
        // Fallback of 1000 ohms when parsing throws, matching the initial "1 k".
        double resistance = 1000.0;
        try {
            resistance = SiNumbers.parse(this.resistanceField.getText());
        }
        catch (Exception exception) {
            /* Keep default */
        }
        return resistance;
    } // getResistance()

    /**
     * Returns the capacitance.
     * 
     * @return The capacitance in farads.
     */
    public final double getCapacitance()
    {
        // Fallback of 1e-6 F; with the default 1000 ohms, CapacitorSignal computes a time constant
        // of 1000 * 1e-6 = 1 ms.
        double capacitance = 1.0e-6;
        try {
            capacitance = SiNumbers.parse(this.capacitanceField.getText());
        }
        catch (Exception exception) {
            /* Keep default */
        }
        return capacitance;
    } // getCapacitance()

    /**
     * Returns if the capacitor is currently being charged, rather than
     * dis-charged.
     * 
     * @return True when the capacitor is being charged, false when dis-charged.
     */
    public final boolean isCharging()
    {
        // CapacitorSignal uses this to choose its source voltage: the battery voltage when
        // charging, 0 V otherwise.
        return this.chargeMode;
    } // isCharging()
}
