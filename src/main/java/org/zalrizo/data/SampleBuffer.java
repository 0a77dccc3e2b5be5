package org.zalrizo.data;

/**
 * Buffer for storing a set of recent samples.
 */
public final class SampleBuffer
{
    /**
     * Time of the first sample, in seconds.
     */
    private double startTime = 0.0;

    /**
     * Discrete samples
     */
    private double[] samples;

    /**
     * Time of the end of the sweep, in seconds.
     */
    private double endTime = 0.0;

    /**
     * Time between two samples, in seconds.
     */
    private double timeStep = 0.0;

    /**
     * Whether the buffer holds a sweep.
     */
    private boolean filled = false;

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
     * Gets the time of the first sample.
     * 
     * @return The start time in seconds.
     */
    public final double getStartTime()
    {
        return this.startTime;
    } // getStartTime()

    /**
     * Sets the time of the first sample.
     * 
     * @param startTime
     *            The start time in seconds.
     */
    public final void setStartTime(final double startTime)
    {
        // The value is stored without any range check, so zero or negative values are kept as
        // given.
        this.startTime = startTime;
    } // setStartTime()

    /**
     * Gets the time of the end of the sweep.
     * 
     * @return The end time in seconds.
     */
    public final double getEndTime()
    {
        return this.endTime;
    } // getEndTime()

    /**
     * Sets the time of the end of the sweep, from which the screen draws the samples backwards.
     * 
     * @param endTime
     *            The end time in seconds.
     */
    public final void setEndTime(final double endTime)
    {
        this.endTime = endTime;
    } // setEndTime()

    /**
     * Gets the time between two samples.
     * 
     * @return The time step in seconds.
     */
    public final double getTimeStep()
    {
        return this.timeStep;
    } // getTimeStep

    /**
     * Sets the time between two samples.
     * 
     * @param timeStep
     *            The time step in seconds.
     */
    public final void setTimeStep(final double timeStep)
    {
        this.timeStep = timeStep;
    } // setTimeStep()

    /**
     * Tells whether the buffer holds a sweep, so that the screen draws it.
     * 
     * @return True if the buffer holds a sweep, otherwise false.
     */
    public final boolean isFilled()
    {
        return this.filled;
    } // isFilled()

    /**
     * Sets whether the buffer holds a sweep.
     * 
     * @param filled
     *            True if the buffer holds a sweep, otherwise false.
     */
    public final void setFilled(final boolean filled)
    {
        // WaveformRunner sets this to true once it has filled the buffer.
        this.filled = filled;
    } // setFilled()
}
