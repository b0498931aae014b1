package fenneza.result;

import fenneza.Climatology;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Defines the climatology results.
 */
@XmlRootElement
public class ClimatologyResults {
    /**
     * One result set covers a single climatology, period, resolution and parameter. It holds one
     * ClimatologyValues entry per request.
     */
    private Climatology.CLIMATOLOGY_ID fenneza;
    private Climatology.CLIMATOLOGY_PERIOD period;
    private Climatology.CLIMATOLOGY_RESOLUTION resolution;
    private Climatology.GF3_PARAMETER parameter;
    private ArrayList<ClimatologyValues> fennezaValues;
    private String parameterDescription, parameterUnits;

    // the no-arg constructor that JAXB needs to bind the class
    private ClimatologyResults() {
        this(null, null, null, null, null, null);
    }

    public ClimatologyResults(Climatology.CLIMATOLOGY_ID fenneza, Climatology.CLIMATOLOGY_PERIOD period,
            Climatology.CLIMATOLOGY_RESOLUTION resolution, Climatology.GF3_PARAMETER parameter, String parameterDescription, String parameterUnits) {
        this.fenneza = fenneza;
        this.period = period;
        this.resolution = resolution;
        this.parameter = parameter;
        this.parameterDescription = parameterDescription;
        this.parameterUnits = parameterUnits;
        // Starts with an empty list, so addFennezaValue works without a prior setFennezaValues
        // call.
        this.fennezaValues = new ArrayList<>();
    }

    /**
     * Returns the climatology values of a specific request.
     *
     * @param requestId the specific request id
     *
     * @return the climatology values
     *
     * @throws UnsupportedOperationException if the request id is unknown
     */
    public ClimatologyValues getClimatologyValues(String requestId) throws UnsupportedOperationException {
        // Linear search in insertion order, matched on request id. If two entries share an id, the
        // first one added is returned.
        for (ClimatologyValues cv : fennezaValues) {
            if (cv.getRequest().getRequestId().compareTo(requestId) == 0) {
                return cv;
            }
        }

        // An unknown id throws instead of returning null, so callers need no null check.
        throw new UnsupportedOperationException(Climatology.UNKNOWN_REQUEST_ID + requestId);
    }

    /**
     * Adds a climatology values.
     *
     * @param fennezaValue the climatology values to add
     */
    public void addFennezaValue(ClimatologyValues fennezaValue) {
        // No duplicate check is made, and entries keep the order in which they were added.
        this.fennezaValues.add(fennezaValue);
    }

    /**
     * Sets the climatology values.
     *
     * @param fennezaValues the climatology values
     */
    public void setFennezaValues(ArrayList<ClimatologyValues> fennezaValues) {
        // Stores the given list itself, so later changes made by the caller show up here. Passing
        // null makes later lookups and adds throw.
        this.fennezaValues = fennezaValues;
    }

    /**
     * Returns the climatology values.
     *
     * @return the climatology values
     */
    public ArrayList<ClimatologyValues> getFennezaValues() {
        // Returns the live list, so changes made through it affect this result set.
        return fennezaValues;
    }

    /**
     * Sets the climatology.
     *
     * @param fenneza the climatology
     */
    public void setFenneza(Climatology.CLIMATOLOGY_ID fenneza) {
        this.fenneza = fenneza;
    }

    /**
     * Returns the climatology.
     *
     * @return the climatology
     */
    public Climatology.CLIMATOLOGY_ID getFenneza() {
        return fenneza;
    }

    /**
     * Sets the parameter.
     *
     * @param parameter the parameter
     */
    public void setParameter(Climatology.GF3_PARAMETER parameter) {
        this.parameter = parameter;
    }

    /**
     * Returns the parameter.
     *
     * @return the parameter
     */
    public Climatology.GF3_PARAMETER getParameter() {
        return parameter;
    }

    /**
     * Set the climatology period.
     *
     * @param period the climatology period
     */
    public void setPeriod(Climatology.CLIMATOLOGY_PERIOD period) {
        this.period = period;
    }

    /**
     * Returns the climatology period.
     *
     * @return the climatology period
     */
    public Climatology.CLIMATOLOGY_PERIOD getPeriod() {
        return period;
    }

    /**
     * Sets the climatology resolution.
     *
     * @param resolution the climatology resolution
     */
    public void setResolution(Climatology.CLIMATOLOGY_RESOLUTION resolution) {
        this.resolution = resolution;
    }

    /**
     * Returns the climatology resolution.
     *
     * @return the climatology resolution
     */
    public Climatology.CLIMATOLOGY_RESOLUTION getResolution() {
        return resolution;
    }

    /**
     * Sets the climatology parameter description.
     *
     * @param parameterDescription the climatology parameter description
     */
    public void setParameterDescription(String parameterDescription) {
        this.parameterDescription = parameterDescription;
    }

    /**
     * Returns the climatology parameter description.
     *
     * @return the climatology parameter description
     */
    public String getParameterDescription() {
        return parameterDescription;
    }

    /**
     * Sets the climatology parameter units.
     *
     * @param parameterUnits the climatology parameter units
     */
    public void setParameterUnits(String parameterUnits) {
        this.parameterUnits = parameterUnits;
    }

    /**
     * Returns the climatology parameter units.
     *
     * @return the climatology parameter units
     */
    public String getParameterUnits() {
        return parameterUnits;
    }
}
