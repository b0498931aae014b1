package fenneza.result;

import fenneza.Climatology;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Defines the climatology values of a request of a climatology results.
 */
@XmlRootElement
public class ClimatologyValues {
    /**
     * Holds per-depth arrays for one request. In min/max mode the two shared float arrays hold
     * minimum and maximum values. Otherwise they hold standard deviation and parameter value.
     * isMinMax decides which getters may read them.
     */
    private ClimatologyRequest request;
    private int depthsCount;
    private float[] depths;
    private float[] standardDeviationsOrMinValues;
    private float[] parameterOrMaxValues;
    private int[] numberOfObservations;
    private boolean isMinMax;

    // the no-arg constructor that JAXB needs to bind the class
    private ClimatologyValues() {
        this(false, null, 0);
    }

    /**
     * Constructor.
     * @param isMinMax defines which ClimatologyValues version is used (MinMax or SD Mean)
     * @param request the climatology request
     * @param depthsCount the climatology depths count
     */
    public ClimatologyValues(boolean isMinMax, ClimatologyRequest request, int depthsCount) {
        this.request = request;
        this.depthsCount = depthsCount;
        this.isMinMax = isMinMax;

        // All four arrays get the same length, so a single index addresses one depth across all of
        // them.
        this.depths = new float[depthsCount];
        this.standardDeviationsOrMinValues = new float[depthsCount];
        this.parameterOrMaxValues = new float[depthsCount];
        this.numberOfObservations = new int[depthsCount];
    }

    /**
     * Sets a climatology values at specific depth.
     *
     * @param index the index of the values
     * @param depth the depth
     * @param standardDeviationOrMinValue the standard deviation or the minimum value depending on the climatology version mode
     * @param parameterOrMaxValue the parameter or maximum value depending on the climatology version mode (MinMax or SD Mean)
     * @param numberOfObservation the number of observations
     */
    public void add(int index, float depth, float standardDeviationOrMinValue, float parameterOrMaxValue, int numberOfObservation) {
        // index must be in 0 to depthsCount - 1, or an ArrayIndexOutOfBoundsException is thrown.
        // Writing the same index again overwrites the earlier depth.
        this.getDepths()[index] = depth;
        this.standardDeviationsOrMinValues[index] = standardDeviationOrMinValue;
        this.parameterOrMaxValues[index] = parameterOrMaxValue;
        this.getNumberOfObservations()[index] = numberOfObservation;
    }

    /**
     * Returns the specific request associated with thoses results.
     *
     * @return the specific request associated
     */
    public ClimatologyRequest getRequest() {
        return request;
    }

    /**
     * Sets the specific request associated with thoses results.
     *
     * @param request the specific request associated
     */
    public void setRequest(ClimatologyRequest request) {
        this.request = request;
    }

    /**
     * Returns the climatology depths count.
     *
     * @return the climatology depths count
     */
    public int getDepthsCount() {
        return depthsCount;
    }

    /**
     * Sets the climatology depths count.
     *
     * @param depthsCount the climatology depths count
     */
    public void setDepthsCount(int depthsCount) {
        // Changes only the stored count; the existing arrays keep their allocated length.
        this.depthsCount = depthsCount;
    }

    /**
     * Returns the climatology depths.
     *
     * @return the climatology depths
     */
    public float[] getDepths() {
        return depths;
    }

    /**
     * Sets the climatology depths.
     *
     * @param depths the climatology depths
     */
    public void setDepths(float[] depths) {
        // Replaces only the depths array; the other arrays keep their own length.
        this.depths = depths;
    }

    /**
     * Returns the climatology standard deviations at each depth. Error if climatology is calculated in minmax mode.
     *
     * @return the climatology standard deviations at each depth
     *
     * @throws UnsupportedOperationException the climatology is calculated in min max mode
     */
    public float[] getStandardDeviations() throws UnsupportedOperationException {
        // Reading the shared array as standard deviations is refused in min/max mode, because it
        // then holds minimum values.
        if (isMinMax) {
            throw new UnsupportedOperationException(Climatology.ERROR_NOT_FOR_MIN_MAX);
        }

        return standardDeviationsOrMinValues;
    }

    /**
     * Returns the climatology parameter values at each depth. Error if climatology is calculated in min max mode.
     *
     * @return the climatology parameter values at each depth
     *
     * @throws UnsupportedOperationException the climatology is calculated in min max mode
     */
    public float[] getParameterValues() throws UnsupportedOperationException {
        if (isMinMax) {
            throw new UnsupportedOperationException(Climatology.ERROR_NOT_FOR_MIN_MAX);
        }

        return parameterOrMaxValues;
    }

    /**
     * Returns the climatology minimum values at each depth. Error if climatology is calculated in SD Mean mode.
     *
     * @return the climatology minimum values at each depth
     *
     * @throws UnsupportedOperationException the climatology is calculated in SD Mean mode
     */
    public float[] getMinValues() throws UnsupportedOperationException {
        // The same array that holds standard deviations in SD Mean mode holds minimum values here.
        if (!isMinMax) {
            throw new UnsupportedOperationException(Climatology.ERROR_FOR_MIN_MAX_ONLY);
        }

        return standardDeviationsOrMinValues;
    }

    /**
     * Returns the climatology maximum values at each depth. Error if climatology is calculated in SD Mean mode.
     *
     * @return the climatology maximum values at each depth
     *
     * @throws UnsupportedOperationException the climatology is calculated in SD Mean mode
     */
    public float[] getMaxValues() throws UnsupportedOperationException {
        // The same array that holds parameter values in SD Mean mode holds maximum values here.
        if (!isMinMax) {
            throw new UnsupportedOperationException(Climatology.ERROR_FOR_MIN_MAX_ONLY);
        }

        return parameterOrMaxValues;
    }

    /**
     * Returns the number of observations at each depth.
     *
     * @return the number of observations at each depth
     */
    public int[] getNumberOfObservations() {
        // Returns the live array, so writes through it change this object.
        return numberOfObservations;
    }

    /**
     * Sets the number of observations at each depth.
     *
     * @param numberOfObservations the number of observations at each depth
     */
    public void setNumberOfObservations(int[] numberOfObservations) {
        this.numberOfObservations = numberOfObservations;
    }

    /**
     * Returns Min max mode.
     *
     * @return true if climatology is calculated in min max mode
     */
    public boolean isMinMax() {
        return isMinMax;
    }
}
