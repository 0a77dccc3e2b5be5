package org.zalrizo.waveform;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.zalrizo.resources.Callback;
import org.zalrizo.resources.LinearSteps;
import org.zalrizo.resources.LogSteps;
import org.zalrizo.resources.Range;
import org.zalrizo.resources.SiNumbers;

/**
 * settings dialog of a function generator
 */
public final class SettingsDialog extends JDialog implements Callback {

	/** whether the duty cycle is adjustable, per waveform */
    static final boolean[] dutyEnabledFlags =
		new boolean[] { false, true, true };

	/** allowed duty cycle range in percent, per waveform */
	static final Range[]   dutyRanges = {
		new Range(  0, 100),
		new Range(  5,  95),
		new Range(  0, 100)
	};


	/** the function generator this dialog belongs to */
	private WaveformGenerator owner = null;

	/** waveform select combobox */
	JComboBox  waveformBox;

	/** duty cycle textfield */
    JTextField dutyField;

    /** range for current duty cycle */
    Range      dutyRange = new Range(dutyRanges[0].getMin(),
									 dutyRanges[0].getMax());

	/** frequency textfield */
	private JTextField frequencyField;

	/** amplitude textfield */
	private JTextField amplitudeField;

	/** offset textfield */
	private JTextField offsetField;

	/** yes/no checkbox for noise */
	private JCheckBox  noiseBox;

	/** static label identifying the duty cycle textfields units */
	JLabel unitLabelDuty;



	/**
	 * ctor
	 *
	 * @param owner Parent waveform generator
	 */
	public SettingsDialog(WaveformGenerator owner) {

		// onChanged forwards to owner, so it is set before any field is bound with this as
		// callback.
		this.owner = owner;

		// get panel contentpane of the dialog
		setTitle("Waveform Generator (CH3)");
		JPanel panel = new JPanel();
		getContentPane().add(panel);

		// 1-2-5 steps for coarse adjustment of the frequency
		final double[] coarse = new double[] { 1.0, 2.0, 5.0 };

		// labels
		final JLabel labelForm      = new JLabel("Signal form");
		final JLabel labelDuty      = new JLabel("Duty cycle");
		final JLabel labelFrequency = new JLabel("Frequency");
		final JLabel labelAmplitude = new JLabel("Amplitude (PP)");
		final JLabel labelOffset    = new JLabel("Offset");
		final JLabel labelNoise     = new JLabel("Noise");

		// waveform select
		final String[] waveformNames = { "Sine", "Rect", "Triangle" };
		// Item order defines the waveform index used by the generator's switch, dutyEnabledFlags,
		// dutyRanges and the wheel listener's modulo 3.
		waveformBox  = new JComboBox(waveformNames);

		labelDuty.setEnabled(false);
		labelNoise.setEnabled(false);

		// duty box
		dutyField = new JTextField("50");
		dutyField.setColumns(10);
		// Starts disabled to match the default Sine selection, whose dutyEnabledFlags entry is
		// false.
		dutyField.setEnabled(false);
		// dutyRange is passed as this shared instance. The selection listener changes its limits
		// in place rather than replacing it.
		SiNumbers.bindField(dutyField, dutyRange, new LinearSteps(5), this);

		// frequency box
		frequencyField = new JTextField("1 k");
		frequencyField.setColumns(10);
		// Frequency is limited to 1 Hz to 1 MHz and adjusted in 1-2-5 steps.
		SiNumbers.bindField(frequencyField,
						    new Range(1, 1e6), new LogSteps(coarse), this);

		// amplitude box
		amplitudeField = new JTextField("1");
		amplitudeField.setColumns(10);
		// Peak-to-peak amplitude runs from 0 to 10 V in 0.2 V steps.
		SiNumbers.bindField(amplitudeField,
						    new Range(0, 10), new LinearSteps(0.2), this);

		// offset box
		offsetField = new JTextField("0");
		offsetField.setColumns(10);
		// Offset runs from -10 to 10 V.
		SiNumbers.bindField(offsetField,
						    new Range(-10, 10), new LinearSteps(0.20), this);

		// noise checkbox and static measurement unit labels for text fields
		noiseBox = new JCheckBox("add noise");
		noiseBox.setEnabled(false);
		unitLabelDuty = new JLabel("%");
		unitLabelDuty.setEnabled(false);
		final JLabel unitLabelFrequency = new JLabel("Hz");
		final JLabel unitLabelAmplitude = new JLabel("V");
		final JLabel unitLabelOffset = new JLabel("V");

		// automatically layout dialog's panel...
		final GroupLayout layout = new GroupLayout(panel);
		layout.setAutoCreateContainerGaps(true);
		panel.setLayout(layout);

		// ...create horizontal grouping...
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(labelForm)
					.addComponent(labelDuty)
					.addComponent(labelFrequency)
					.addComponent(labelAmplitude)
					.addComponent(labelOffset)
					.addComponent(labelNoise))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(waveformBox,    GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(dutyField,      GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(frequencyField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(amplitudeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(offsetField,    GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(noiseBox))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(unitLabelDuty)
					.addComponent(unitLabelFrequency)
					.addComponent(unitLabelAmplitude)
					.addComponent(unitLabelOffset))
				.addContainerGap(100, 100)));

		// ...and vertical grouping
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(labelForm)
					.addComponent(waveformBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(labelDuty)
					.addComponent(dutyField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(unitLabelDuty))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(labelFrequency)
					.addComponent(frequencyField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(unitLabelFrequency))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(labelAmplitude)
					.addComponent(unitLabelAmplitude)
					.addComponent(amplitudeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(labelOffset)
					.addComponent(unitLabelOffset)
					.addComponent(offsetField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(labelNoise)
					.addComponent(noiseBox))
				.addContainerGap()));

		// waveform selection
		waveformBox.addItemListener(new WaveformSelectionListener(this, labelDuty));
		waveformBox.addMouseWheelListener(new WaveformWheelListener(this));

		// noise checkbox
		noiseBox.addItemListener(new NoiseItemListener(this));

	}

	/**
	 * copies all settings from another dialog into this one
	 * @param dialog Dialog to get new settings from
	 */
	public final void loadFrom(SettingsDialog dialog) {

		// The waveform is selected first. A change of index runs the selection listener, which
		// clamps and rewrites the duty field, and the copied duty text set afterwards overwrites
		// that.
		waveformBox.setSelectedIndex(dialog.waveformBox.getSelectedIndex());

		// concrete numerical settings
		dutyField.setText(SiNumbers.format(100.0 * dialog.getDutyCycle(), null));
		// Set explicitly because no item event fires when the selected index stays the same.
		dutyField.setEnabled(dutyEnabledFlags[waveformBox.getSelectedIndex()]);
		unitLabelDuty.setEnabled(dutyEnabledFlags[waveformBox.getSelectedIndex()]);
		frequencyField.setText(SiNumbers.format(dialog.getFrequency(), null));
		amplitudeField.setText(SiNumbers.format(dialog.getAmplitude(), null));
		offsetField.setText(SiNumbers.format(dialog.getOffset(), null));
		noiseBox.setSelected(dialog.noiseBox.isSelected());

		// notify the owner about the changed settings
		onChanged();

	}



	/**
	 * forward to associated waveform generator
	 */
	@Override
	public final void onChanged() {
		// Only invalidates the owner. Values are reread on its next sample call.
		owner.invalidate(true);
	}



	/**
	 * selected entry index of the waveform combobox
	 */
	public final int getWaveformIndex() {
		// JComboBox returns -1 when nothing is selected.
		return waveformBox.getSelectedIndex();
	}



	/**
	 * parses the frequency textfield, 1 if it cannot be parsed
	 */
	public final double getFrequency() {
		// The default is kept when parsing throws, so the generator always gets a number.
		double frequency = 1;
		try {
			frequency = SiNumbers.parse(frequencyField.getText());
		}
		catch (Exception e) {
		}
		return frequency;
	}



	/**
	 * duty cycle as fraction of 1, 0.5 if the textfield cannot be parsed
	 */
	public final double getDutyCycle() {
		// The field holds percent. Text "25" returns 0.25, and unparsable text returns 0.5.
		double duty = 50;
		try {
			duty = SiNumbers.parse(dutyField.getText());
		}
		catch (Exception e) {
		}
		return duty / 100.0;
	}



	/**
	 * peak to peak amplitude, 1 if the textfield cannot be parsed
	 */
	public final double getAmplitude() {
		double amplitude = 1;
		try {
			amplitude = SiNumbers.parse(amplitudeField.getText());
		}
		catch (Exception e) {
		}
		return amplitude;
	}



	/**
	 * offset voltage, 0 if the textfield cannot be parsed
	 */
	public final double getOffset() {
		double offset = 0;
		try {
			offset = SiNumbers.parse(offsetField.getText());
		}
		catch (Exception e) {
		}
		return offset;
	}


	/**
	 * returns true if noise is supposed to be generated
	 */
	public final boolean isNoiseEnabled() {
		return noiseBox.isSelected();
	}


}
