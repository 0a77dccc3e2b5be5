package org.zalrizo.data;

/**
 * Buffer for storing a set of recent samples.
 */
public final class SampleBuffer
{
    /**
     * Sampling parameters.
     */
    private double timeDiv = 0.0;

    /**
     * Discrete samples
     */
    private double[] samples;

    /**
     * Trigger level.
     */
    private double triggerLevel = 0.0;

    /**
     * Offset of first sample to process from center.
     */
    private double offset = 0.0;

    /**
     * Determines if a trigger is running.
     */
    private boolean running = false;

    /**
     * Creates a sample buffer. The buffer always holds 2048 samples.
     * 
     * @param size
     *            The requested number of samples (not used).
     */
    public SampleBuffer(final int size)
    {
        // The length is fixed at 2048, so callers must loop to size() and not to the size they
        // asked for.
        this.samples = new double[2048];
    } // SampleBuffer(int)

    /**
     * Returns the size of the buffer.
     * 
     * @return The buffer size.
     */
    public final int size()
    {
        // This reports the real array length, which is always 2048.
        return this.samples.length;
    } // size()

    /**
     * Sets a sample in the buffer.
     * 
     * @param index
     *            The index of the sample to set, in the range 0 .. size() - 1.
     * @param sample
     *            The new sample value.
     */
    public final void setSample(final int index, final double sample)
    {
        // An index outside 0 .. size() - 1 throws ArrayIndexOutOfBoundsException.
        this.samples[index] = sample;
    } // setSample()

    /**
     * Gets a sample from the buffer.
     * 
     * @param index
     *            The index of the sample to get, in the range 0 .. size() - 1.
     */
    public final double getSample(final int index)
    {
        // The same index rule as setSample() applies here.
        return this.samples[index];
    } // getSample()

    /**
     * Gets the time division setting.
     * 
     * @return The time division in seconds.
     */
    public final double getTimeDiv()
    {
        return this.timeDiv;
    } // getTimeDiv()

    /**
     * Sets the time division.
     * 
     * @param timeDiv
     *            The time division in seconds.
     */
    public final void setTimeDiv(final double timeDiv)
    {
        // The value is stored without any range check, so zero or negative values are kept as
        // given.
        this.timeDiv = timeDiv;
    } // setTimeDiv()

    /**
     * Gets the current trigger level.
     * 
     * @return The trigger level in voltage.
     */
    public final double getTriggerLevel()
    {
        return this.triggerLevel;
    } // getTriggerLevel()

    /**
     * Sets the trigger level, at which the trigger will start to draw data from
     * the buffer.
     * 
     * @param level
     *            The trigger level in voltage.
     */
    public final void setTriggerLevel(final double level)
    {
        this.triggerLevel = level;
    } // setTriggerLevel()

    /**
     * Gets the horizontal trigger offset.
     * 
     * @return The trigger offset in seconds.
     */
    public final double getOffset()
    {
        return this.offset;
    } // getOffset

    /**
     * Sets the horizontal trigger offset.
     * 
     * @param offset
     *            The trigger offset in seconds.
     */
    public final void setOffset(final double offset)
    {
        // The offset is in seconds and is measured from the center of the buffer.
        this.offset = offset;
    } // setOffset()

    /**
     * Gets the trigger running state. Will be true until the next trigger
     * event.
     * 
     * @return True if the trigger is running, otherwise false.
     */
    public final boolean isRunning()
    {
        return this.running;
    } // isRunning()

    /**
     * Sets the trigger running state.
     * 
     * @param running
     *            True if the trigger is running, otherwise false.
     */
    public final void setRunning(final boolean running)
    {
        // Callers set this to true to arm the trigger; it is meant to stay true until the next
        // trigger event.
        this.running = running;
    } // setRunning()
}
