package fenneza.result;

import fenneza.Climatology;

import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Defines a climatology request (lat/lon/value).
 */

@XmlRootElement
@SuppressWarnings("rawtypes")
public class ClimatologyRequest implements Comparable {

    private final float latitude;
    private final float longitude;
    private final int periodValue;
    private final String requestId;

    /**
     * Monthly to Seasonal converter.
     *
     * @param requests the Monthly climatologies to convert.
     *
     * @return The converted Seasonal climatologies.
     */
    public static final ClimatologyRequest[] MONTHLYtoSEASONAL(ClimatologyRequest... requests) {
        // The output has the same length and order as the input, and an empty input gives an empty
        // array. An exception from the single-request converter ends the loop and returns no
        // partial array.
        ClimatologyRequest[] reqs = new ClimatologyRequest[requests.length];

        int i = 0;
        for (ClimatologyRequest req : requests) {
            reqs[i] = MONTHLYtoSEASONAL(req);
            i++;
        }

        return reqs;
    }

    /**
     * Monthly to Annual converter.
     *
     * @param requests the Monthly climatologies to convert.
     *
     * @return The converted Annual climatologies.
     */
    public static final ClimatologyRequest[] MONTHLYtoANNUAL(ClimatologyRequest... requests) {
        ClimatologyRequest[] reqs = new ClimatologyRequest[requests.length];

        int i = 0;
        for (ClimatologyRequest req : requests) {
            reqs[i] = MONTHLYtoANNUAL(req);
            i++;
        }

        return reqs;
    }

    /**
     * Seasonal to Annual converter.
     *
     * @param requests the Seasonal climatologies to convert.
     *
     * @return The converted Annual climatologies.
     */
    public static final ClimatologyRequest[] SEASONALtoANNUAL(ClimatologyRequest... requests) {
        ClimatologyRequest[] reqs = new ClimatologyRequest[requests.length];

        int i = 0;
        for (ClimatologyRequest req : requests) {
            reqs[i] = SEASONALtoANNUAL(req);
            i++;
        }

        return reqs;
    }

    /**
     * Monthly to Seasonal converter.
     *
     * @param requests the Monthly climatologies to convert.
     *
     * @return The converted Seasonal climatologies.
     */
    public static final ClimatologyRequest[] MONTHLYtoSEASONAL(List<ClimatologyRequest> requests) {
        // Keeps the list's iteration order; the array is sized from size() before iterating.
        ClimatologyRequest[] reqs = new ClimatologyRequest[requests.size()];

        int i = 0;
        for (ClimatologyRequest req : requests) {
            reqs[i] = MONTHLYtoSEASONAL(req);
            i++;
        }

        return reqs;
    }

    /**
     * Monthly to Annual converter.
     *
     * @param requests the Monthly climatologies to convert.
     *
     * @return The converted Annual climatologies.
     */
    public static final ClimatologyRequest[] MONTHLYtoANNUAL(List<ClimatologyRequest> requests) {
        ClimatologyRequest[] reqs = new ClimatologyRequest[requests.size()];

        int i = 0;
        for (ClimatologyRequest req : requests) {
            reqs[i] = MONTHLYtoANNUAL(req);
            i++;
        }

        return reqs;
    }

    /**
     * Seasonal to Annual converter.
     *
     * @param requests the Seasonal climatologies to convert.
     *
     * @return The converted Annual climatologies.
     */
    public static final ClimatologyRequest[] SEASONALtoANNUAL(List<ClimatologyRequest> requests) {
        ClimatologyRequest[] reqs = new ClimatologyRequest[requests.size()];

        int i = 0;
        for (ClimatologyRequest req : requests) {
            reqs[i] = SEASONALtoANNUAL(req);
            i++;
        }

        return reqs;
    }

    /**
     * Monthly to Seasonal converter.
     *
     * @param request the Monthly climatology to convert.
     *
     * @return The converted Seasonal climatology.
     */
    public static ClimatologyRequest MONTHLYtoSEASONAL(ClimatologyRequest request) {
        // The month is validated before the switch. Months map three at a time: 1 to 3 give season
        // 1, 4 to 6 give 2, 7 to 9 give 3, 10 to 12 give 4. For example, month 8 becomes season 3.
        Climatology.checkMonthValue(request.getPeriodValue());

        // Stays 0 only if a value outside 1 to 12 gets past the check.
        int s = 0;

        switch (request.getPeriodValue()) {
            case 1:
            case 2:
            case 3:
                s = 1;
                break;
            case 4:
            case 5:
            case 6:
                s = 2;
                break;
            case 7:
            case 8:
            case 9:
                s = 3;
                break;
            case 10:
            case 11:
            case 12:
                s = 4;
                break;
        }

        // Builds a new request and leaves the input untouched; the id and coordinates are carried
        // over unchanged.
        return new ClimatologyRequest(request.getRequestId(), request.getLatitude(),
                request.getLongitude(), s);
    }

    /**
     * Monthly to Annual converter.
     *
     * @param request the Monthly climatology to convert.
     *
     * @return The converted Annual climatology.
     */
    public static ClimatologyRequest MONTHLYtoANNUAL(ClimatologyRequest request) {
        // Any valid month collapses to the single annual period value 1.
        Climatology.checkMonthValue(request.getPeriodValue());

        return new ClimatologyRequest(request.getRequestId(), request.getLatitude(),
                request.getLongitude(), 1);
    }

    /**
     * Seasonal to Annual converter.
     *
     * @param request the Seasonal climatology to convert.
     *
     * @return The converted Annual climatology.
     */
    public static ClimatologyRequest SEASONALtoANNUAL(ClimatologyRequest request) {
        // Any valid season collapses to the single annual period value 1.
        Climatology.checkSeasonValue(request.getPeriodValue());

        return new ClimatologyRequest(request.getRequestId(), request.getLatitude(),
                request.getLongitude(), 1);
    }

    /**
     * No validation happens here. The meaning of periodValue depends on the period kind: months 1
     * to 12, seasons 1 to 4, annual 1.
     */
    public ClimatologyRequest(String requestId, float latitude, float longitude, int periodValue) {
        this.periodValue = periodValue;
        this.requestId = requestId;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    // the no-arg constructor that JAXB needs to bind the class
    private ClimatologyRequest() {
        this(null, 0f, 0f, 0);
    }

    @Override
    public int compareTo(Object obj) {
        if (obj == null || this.getClass() != obj.getClass()) {
            return 1;
        }

        if (this == obj || this.equals(obj)) {
            return 0;
        }

        if (this.periodValue < ((ClimatologyRequest) obj).getPeriodValue()) {
            return -1;
        }

        return this.periodValue == ((ClimatologyRequest) obj).getPeriodValue() ? 0 : 1;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }

        ClimatologyRequest req = (ClimatologyRequest) obj;

        // All four fields must match. The float coordinates are compared with ==.
        return requestId.equals(req.requestId)
                && periodValue == req.periodValue
                && latitude == req.latitude
                && longitude == req.longitude;
    }

    @Override
    public int hashCode() {
        // Mixes the same four fields as equals. Floats go through their bit patterns, and a null
        // id contributes 0 through Objects.hashCode.
        int hash = 7;
        hash = 53 * hash + Float.floatToIntBits(this.latitude);
        hash = 53 * hash + Float.floatToIntBits(this.longitude);
        hash = 53 * hash + this.periodValue;
        hash = 53 * hash + Objects.hashCode(this.requestId);
        return hash;
    }

    /**
     * Returns the lat.
     *
     * @return the lat
     */
    public float getLatitude() {
        return latitude;
    }

    /**
     * Returns the lon.
     *
     * @return the lon
     */
    public float getLongitude() {
        return longitude;
    }

    /**
     * Returns the periodValue.
     *
     * @return the periodValue
     */
    public int getPeriodValue() {
        return periodValue;
    }

    /**
     * Returns the requestId.
     *
     * @return the requestId
     */
    public String getRequestId() {
        return requestId;
    }
}
