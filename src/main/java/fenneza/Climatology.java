/*
 * Reads depth profiles from climatology NetCDF files, with subclasses supplying file paths and
 * variable names. getResults sorts the requests and rejects clashing IDs. It rereads the file
 * whenever a read is pending or the period value changes, extracts one profile per request through
 * readLocation, and returns the values in the caller's order. Two modes share this path. Gridded
 * files locate a cell by latitude and longitude in a GridDataset; min-max files match a cell index
 * in the file's index array. File handles, the current period value and the latest profile live in
 * fields, which each request overwrites before its values are copied out.
 */
package fenneza;

import fenneza.result.ClimatologyRequest;
import fenneza.result.ClimatologyResults;
import fenneza.result.ClimatologyValues;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import ucar.ma2.Array;
import ucar.ma2.ArrayDouble;
import ucar.ma2.InvalidRangeException;
import ucar.nc2.Variable;
import ucar.nc2.VariableSimpleIF;
import ucar.nc2.dataset.NetcdfDataset;
import ucar.nc2.dt.GridCoordSystem;
import ucar.nc2.dt.GridDatatype;
import ucar.nc2.dt.grid.GridDataset;

public abstract class Climatology {

    
    /**
     * MIN_MAX is the one value that switches isMinMax, and with it every read and lookup, to the
     * min-max path.
     */
    public enum CLIMATOLOGY_ID { ARIVO, ISAS13, WOA09, WOA13, MIN_MAX, NONE };

    
    public enum CLIMATOLOGY_PERIOD { ANNUAL, SEASONAL, MONTHLY, NONE };
    
    public enum CLIMATOLOGY_RESOLUTION { DEGREE_025, DEGREE_05, DEGREE_1, DEGREE_5, ISEA_40962, NONE };

    // Min-Max Climatology => DOX1, NTRA, NTRZ, OSAT, PHOS, PSAL, SLCA, TEMP (GF3_PARAMETER)
    public enum GF3_PARAMETER { DOX1, NTRA, NTRZ, OSAT, PHOS, PSAL, SLCA, TEMP, NONE };
    
    /**
     * -1 lies outside every valid range (1, 1 to 4, 1 to 12), so the first valid period value
     * always counts as a change.
     */
    protected static final int EMPTY_PERIOD = -1;
    
    public static final String ERROR_YEAR = "Not a valid year value, 1 expected, bad value : ";
    public static final String ERROR_MONTH = "Not a valid month value, 1 to 12 expected, bad value : ";
    public static final String ERROR_SEASON = "Not a valid season value, 1 to 4 expected, bad value : ";
    public static final String ERROR_DUPLICATE_REQUEST_ID = "Duplicates in request IDs";
    public static final String ERROR_REQUEST_MANDATORY = "Can't access climatology without any request";
    public static final String UNKNOWN_REQUEST_ID = "Unknown request id : ";
    public static final String ERROR_FOR_MIN_MAX_ONLY = "Only supported in min max climatology";     
    public static final String ERROR_NOT_FOR_MIN_MAX = "Not supported in min max climatology";     
    public static final String OVERRIDE_getIseaIndex = "Please override getIseaIndex() in min max climatology";
    
    /**
     * Gridded-mode dataset, kept open so that grids can be sliced per request and closed by the
     * next readFile.
     */
    private GridDataset dataset;
    private GridDatatype gridDatatypeParameterValues, gridDatatypeNumberOfObservations;
    protected GridDatatype gridDatatypeStandardDeviationsValues;
    private GridCoordSystem gridCoordSystemParameterValues, gridCoordSystemStandardDeviations, gridCoordSystemNumberOfObservations;
    
    /**
     * Min-max mode file, closed by the next readFile before another is opened.
     */
    private ucar.nc2.NetcdfFile dataFile;
    private ArrayDouble.D2  dataMin, dataMax, dataNumberOfObservations; // stdev and nbobs not available
    /**
     * Position i in dataIndex names the cell whose levels are row i of dataMin and dataMax;
     * dataDepth gives the depth of each level column.
     */
    private ArrayDouble.D1 dataDepth, dataIndex;

    /**
     * Profile of the most recent readLocation call, overwritten for every request.
     */
    private Array parameterOrMaxValues, standardDeviationsOrMinValues, numberOfObservations;    
    /**
     * Count of non-NaN levels in parameterOrMaxValues, set by readLocation.
     */
    private int nbImmersion;

    private CLIMATOLOGY_ID id;
    private CLIMATOLOGY_PERIOD period;
    private CLIMATOLOGY_RESOLUTION resolution;
    private GF3_PARAMETER parameter;
    
    /**
     * Last period value passed to setPeriodValue, compared against each request to decide on a
     * reread.
     */
    protected int periodValue = EMPTY_PERIOD;
    /**
     * True until a readFile fully succeeds, so a failed or never-done read is retried on the next
     * request.
     */
    protected boolean readFileRequired = true;

    public boolean isMinMax() {
        switch (id) {
            case MIN_MAX:
                return true;
            default:
                return false;
        }
    }
     
    /**
     * The base version always throws; only a min-max subclass override yields an index, which
     * readLocation needs.
     */
    public int getIseaCellIndex(double latitude, double longitude) throws UnsupportedOperationException {
        if (!isMinMax()) {
            throw new UnsupportedOperationException(ERROR_NOT_FOR_MIN_MAX);
        } else {
            throw new UnsupportedOperationException(OVERRIDE_getIseaIndex);
        }
    }
    
    /**
     * The factory check runs before any field is set, so an unsupported combination throws with
     * nothing assigned. No file is opened here; the pending-read flag makes the first getResults
     * call open it.
     */
    protected Climatology(CLIMATOLOGY_ID id, CLIMATOLOGY_PERIOD period, CLIMATOLOGY_RESOLUTION resolution, GF3_PARAMETER parameter)  throws UnsupportedOperationException {

        // vérification de l'existence
        ClimatologyFactory.checkClimatology(id, period, resolution, parameter);

        this.id = id;
        this.period = period;
        this.resolution = resolution;
        this.parameter = parameter;
        
        readFileRequired = true;
        periodValue = EMPTY_PERIOD;
    }

    public CLIMATOLOGY_ID getId() { return id; }
    public CLIMATOLOGY_PERIOD getPeriod() { return period; }
    public CLIMATOLOGY_RESOLUTION getResolution() { return resolution; }
    public int getPeriodValue() throws UnsupportedOperationException { return periodValue; }
    public GF3_PARAMETER getParameter() { return parameter; }

    /**
     * Case-insensitive match on the enum name, so "temp" gives TEMP; a string matching no name
     * gives null.
     */
    public static GF3_PARAMETER getParameter(String parameter) {
        for (GF3_PARAMETER p : GF3_PARAMETER.values()) {
            if (p.name().compareToIgnoreCase(parameter)==0) return p; 
        }
        return null;
    }
    
    public static CLIMATOLOGY_PERIOD getPeriod(String period) {
        for (CLIMATOLOGY_PERIOD p : CLIMATOLOGY_PERIOD.values()) {
            if (p.name().compareToIgnoreCase(period)==0) return p; 
        }
        return null;
    }
        
    /**
     * Exact string match only: "1" gives DEGREE_1 but "1.0" gives null.
     */
    public static CLIMATOLOGY_RESOLUTION getResolution(String resolutionValue) {
        switch (resolutionValue) {
            case "0.25" : return CLIMATOLOGY_RESOLUTION.DEGREE_025;
            case "0.5" : return CLIMATOLOGY_RESOLUTION.DEGREE_05;
            case "1" : return CLIMATOLOGY_RESOLUTION.DEGREE_1;
            case "5" : return CLIMATOLOGY_RESOLUTION.DEGREE_5;
            case "40962" : return CLIMATOLOGY_RESOLUTION.ISEA_40962;
           default : return null;
        }
    }
    
    /**
     * Inverse of getResolution(String); NONE gives null.
     */
    public static String getResolutionValue(CLIMATOLOGY_RESOLUTION resolution) {
        switch (resolution) {
            case DEGREE_025 : return "0.25";
            case DEGREE_05 : return "0.5";
            case DEGREE_1 : return "1";
            case DEGREE_5 : return "5";
            case ISEA_40962 : return "40962";
           default : return null;
        }
    }
    
    
    /**
     * Needs a loaded file, which getResults guarantees by reading before it calls this. Min-max
     * mode describes the min variable, gridded mode the parameter variable. The variable's
     * toString is used when it has no description.
     */
    public String getParameterDescription(CLIMATOLOGY_RESOLUTION resolution) {
        VariableSimpleIF variable;
        if (isMinMax()) {
            variable = dataFile.findVariable(getStandardDeviationOrMinVariableName(parameter,resolution));
        } else {
            variable = dataset.getDataVariable(getParameterOrMaxValueVariableName(parameter,resolution));
        }
        if (variable.getDescription()==null) {
            return variable.toString();
        }
        return variable.getDescription();
    }
    
    /**
     * Same variable choice as getParameterDescription; a variable without units gives an empty
     * string.
     */
    public String getParameterUnits(CLIMATOLOGY_RESOLUTION resolution) {
        VariableSimpleIF variable;
        if (isMinMax()) {
            variable = dataFile.findVariable(getStandardDeviationOrMinVariableName(parameter,resolution));
        } else {
            variable = dataset.getDataVariable(getParameterOrMaxValueVariableName(parameter,resolution));
        }
        if (variable.getUnitsString()==null) {
            return "";
        }
        return variable.getUnitsString();
    }


    static public void checkMonthValue(int periodValue) {
        if ((periodValue<1) || (periodValue>12)) throw new UnsupportedOperationException(ERROR_MONTH + periodValue);
    }
    
    static public void checkSeasonValue(int periodValue) {
        if ((periodValue<1) || (periodValue>4)) throw new UnsupportedOperationException(ERROR_SEASON + periodValue);
    }
    
    static public void checkAnnualValue(int periodValue) {
        if (periodValue != 1) throw new UnsupportedOperationException(ERROR_YEAR + periodValue);
    }
    
    // range check of a period value of this climatology's period
    protected void checkPeriodValue(int periodValue) {
        // A NONE period matches no branch, so any value passes unchecked.
        if (period == CLIMATOLOGY_PERIOD.ANNUAL) checkAnnualValue(periodValue);
        else if (period == CLIMATOLOGY_PERIOD.SEASONAL) checkSeasonValue(periodValue);
        else if (period == CLIMATOLOGY_PERIOD.MONTHLY) checkMonthValue(periodValue);
    }

    /**
     * The range check comes first, so a bad period value throws before any state changes. The
     * handles are then cleared and a read marked as required, so nothing from the previous period
     * survives and a failed read is tried again. A subclass that sets extra handles must do so
     * after this method returns.
     */
    protected void readFile(int periodValue) {
        
        checkPeriodValue(periodValue);
            
        // Records the value even when the caller skipped setPeriodValue, as getResults does while
        // a read is pending.
        setPeriodValue(periodValue);        
        String pathname = getPathname(period,periodValue,parameter,resolution);
        
        gridDatatypeParameterValues = null;
        gridDatatypeStandardDeviationsValues = null;
        gridDatatypeNumberOfObservations = null;
        dataMin = null;
        dataMax = null;
        dataNumberOfObservations = null;
        readFileRequired = true;
        

        try {
            if (isMinMax()) {
                // the file of the previous period value is closed before the next one is opened
                if (dataFile != null) dataFile.close();
                // The whole file is read into memory below, so later requests for the same period
                // value need no disk access.
                dataFile = ucar.nc2.NetcdfFile.open(pathname);
                Variable max = dataFile.findVariable(getParameterOrMaxValueVariableName(parameter,resolution));
                Variable min = dataFile.findVariable(getStandardDeviationOrMinVariableName(parameter,resolution));
                // first variable holds depths, second holds cell indexes
                Variable depth =dataFile.getVariables().get(0);
                Variable index =dataFile.getVariables().get(1);
                // The max variable is read with the min variable's shape from origin 0,0, so both
                // must have the same dimensions for the whole of each to be loaded.
                int[] shape = min.getShape();
                int[] origin = new int[2];
                dataMin = (ArrayDouble.D2)min.read(origin,shape);
                dataMax = (ArrayDouble.D2)max.read(origin,shape);
                dataDepth = (ArrayDouble.D1)depth.read();
                dataIndex = (ArrayDouble.D1)index.read();
                // readFileRequired is cleared only after every read succeeds. A failed open or
                // read leaves it set, so the next request retries.
                readFileRequired = false;
            } else {
                // The previous dataset is closed before the next is opened, as in the min-max
                // branch.
                if (dataset != null) dataset.close();
                dataset = new GridDataset(NetcdfDataset.openDataset(pathname));
                gridDatatypeParameterValues = dataset.findGridDatatype(getParameterOrMaxValueVariableName(parameter,resolution));
                // Optional grids are looked up only when the subclass names them; otherwise they
                // stay null and the has methods report them absent.
                if (getStandardDeviationOrMinVariableName(parameter,resolution) != null) gridDatatypeStandardDeviationsValues = dataset.findGridDatatype(getStandardDeviationOrMinVariableName(parameter,resolution));
                if (getNumberOfObservationsVariableName(parameter) != null) gridDatatypeNumberOfObservations = dataset.findGridDatatype(getNumberOfObservationsVariableName(parameter));
                readFileRequired = false;
            }
          } catch (InvalidRangeException |IOException ioe) {
            // Either failure surfaces as UnsupportedOperationException, with readFileRequired
            // still true from above.
            throw new UnsupportedOperationException(ioe.getMessage());
        }
        
    }
    
    // Climatology period value is uniq for a period lecture at a time
    protected boolean setClimatologyPeriodValue(int periodValue) {
        // Returns true only on a change: with 3 current, a request for 3 gives false and no
        // reread, one for 4 gives true.
        if (periodValue != getPeriodValue()) {
            this.periodValue = periodValue;
            return true;
        }
        return false; // no update needed
    }
    
    // allow override for secondary period value 
    protected boolean setPeriodValue(int periodValue) {
        // Subclasses may override this to track a further period value, and a true result triggers
        // a reread.
        return setClimatologyPeriodValue(periodValue);
    }
    
    
    /**
     * A subclass may return null from the deviation or observation-count name to mark that
     * variable absent.
     */
    protected abstract String getPathname(CLIMATOLOGY_PERIOD period,int periodValue,GF3_PARAMETER parameter, CLIMATOLOGY_RESOLUTION resolution);
    protected abstract String getParameterOrMaxValueVariableName(GF3_PARAMETER parameter,CLIMATOLOGY_RESOLUTION resolution);
    protected abstract String getNumberOfObservationsVariableName(GF3_PARAMETER parameter);
    protected abstract String getStandardDeviationOrMinVariableName(GF3_PARAMETER parameter,CLIMATOLOGY_RESOLUTION resolution);

    // time step of the period value in the file read; one file a period value holds only step 0
    protected int getTimeIndexInFile() { return 0; }

    protected String getNetcdfSuffixInFilename() { return ".nc"; }
    /**
     * Inserted between the period part and the parameter part when a subclass builds its path.
     */
    protected String getSeparatorInFilename() { return ""; }
    
    protected String getNameInFilename(CLIMATOLOGY_PERIOD period,int periodValue) { return ""; };
    protected String getNameInFilename(GF3_PARAMETER parameter) { return ""; };
    protected String getNameInFilename(CLIMATOLOGY_RESOLUTION resolution) { return ""; }; // resolution part of file name
    protected String getNameInFilename(CLIMATOLOGY_PERIOD period) { return ""; }; // period part of file name
    protected String getNameInFilename(CLIMATOLOGY_ID id) { return ""; }; // climatology part of file name

    /**
     * Reflects the last readFile only, so it is false before any read.
     */
    public boolean hasStandardDeviations() {
        if (isMinMax()) return false;
        return (gridDatatypeStandardDeviationsValues != null);
    }
    
    public boolean hasParameterValues() {
        return !isMinMax();
    }
    
    public boolean hasMinValues() {
        return (isMinMax());
    }
    
    public boolean hasMaxValues() {
        return (isMinMax());
    }
    
    /**
     * Both branches of readFile clear this handle and only the gridded branch can set it, so it is
     * false in min-max mode.
     */
    public boolean hasNumberOfObservations() {
        return (gridDatatypeNumberOfObservations != null);
    }

    /**
     * Fills the profile fields and nbImmersion for one request, which requires the file for its
     * period value to be loaded already.
     */
    private void readLocation(ClimatologyRequest request) throws UnsupportedOperationException {
        
        if (isMinMax()) {
            // get ISEA index
            int iseaCellIndex = getIseaCellIndex(request.getLatitude(), request.getLongitude());
            // Linear search where the first match wins and -1 marks a cell not in the file.
            int iseaIndex = -1;
            for (int i=0;i<dataIndex.getSize();i++) {
                if (dataIndex.getInt(i) == iseaCellIndex) {
                    iseaIndex = i;
                    break;
                }
            }
            // Fixing dimension 0 at the matched position yields that cell's row of levels. The
            // copy keeps the profile independent of the cached whole-file arrays.
            // A cell absent from the file's index array has no data: a profile with no level.
            Array noLevel = Array.factory(double.class, new int[] {0});
            parameterOrMaxValues = iseaIndex < 0 ? noLevel : dataMax.slice(0,iseaIndex).copy();
            standardDeviationsOrMinValues = iseaIndex < 0 ? noLevel : dataMin.slice(0,iseaIndex).copy();
            numberOfObservations = null;
             
            
        } else {
            gridCoordSystemParameterValues = gridDatatypeParameterValues.getCoordinateSystem();
            // x and y come from the parameter grid's own coordinate system.
            int[] xy = gridCoordSystemParameterValues.findXYindexFromLatLon(request.getLatitude(), request.getLongitude(), null);
            try {
                // The arguments are the time step of the period value, all vertical levels (-1), row
                // y = xy[1] and column x = xy[0]. The result is one depth profile.
                parameterOrMaxValues =  gridDatatypeParameterValues.readDataSlice(getTimeIndexInFile(), -1, xy[1], xy[0]);
            } catch (IOException ioe) {
                throw new UnsupportedOperationException(ioe.getMessage());
            }
            // Reset first, so a request without a deviation grid carries no values from the
            // previous one.
            standardDeviationsOrMinValues = null;
            if (gridDatatypeStandardDeviationsValues != null) {
                gridCoordSystemStandardDeviations = gridDatatypeStandardDeviationsValues.getCoordinateSystem();
                // The deviation grid may use a different coordinate system, as with a separate
                // file, so x and y are recomputed for it.
                xy = gridCoordSystemStandardDeviations.findXYindexFromLatLon(request.getLatitude(), request.getLongitude(), null);
                try {
                    standardDeviationsOrMinValues =  gridDatatypeStandardDeviationsValues.readDataSlice(getTimeIndexInFile(), -1, xy[1], xy[0]);
                } catch (IOException ioe) {
                    throw new UnsupportedOperationException(ioe.getMessage());
                }
            }
            numberOfObservations = null;
            if (gridDatatypeNumberOfObservations != null) {
                gridCoordSystemNumberOfObservations = gridDatatypeNumberOfObservations.getCoordinateSystem();
                xy = gridCoordSystemNumberOfObservations.findXYindexFromLatLon(request.getLatitude(), request.getLongitude(), null);
                try {
                    numberOfObservations =  gridDatatypeNumberOfObservations.readDataSlice(getTimeIndexInFile(), -1, xy[1], xy[0]);
                } catch (IOException ioe) {
                    throw new UnsupportedOperationException(ioe.getMessage());
                }
            }
        }
        
        // count number of immersions
        nbImmersion = 0;
        for(int d=0;d<parameterOrMaxValues.getSize();d++) {
            if (!Double.isNaN(parameterOrMaxValues.getDouble(d))) nbImmersion++;
        }
    }
    
    // Sort requests, rejecting distinct requests that share the same request ID
    private ClimatologyRequest[] sortDistinct(List<ClimatologyRequest> requests) throws UnsupportedOperationException {
        ClimatologyRequest[] reqsToSort = new ClimatologyRequest[requests.size()];

        int i = 0;
        for (ClimatologyRequest req1 : requests ) {
            reqsToSort[i] = req1;
            i++;
            for (ClimatologyRequest req2 : requests ) {
                if (!req1.equals(req2)) {
                    if (req1.getRequestId().compareTo(req2.getRequestId())==0) throw new UnsupportedOperationException(ERROR_DUPLICATE_REQUEST_ID);
                }
            }
        }
        Arrays.sort(reqsToSort);
        return reqsToSort;
    }
    
    // Sort requests, rejecting distinct requests that share the same request ID
    private ClimatologyRequest[] sortDistinct(ClimatologyRequest ... requests) throws UnsupportedOperationException {
        ClimatologyRequest[] reqsToSort = new ClimatologyRequest[requests.length];

        int i = 0;
        for (ClimatologyRequest req1 : requests ) {
            reqsToSort[i] = req1;
            i++;
            for (ClimatologyRequest req2 : requests ) {
                if (!req1.equals(req2)) {
                    if (req1.getRequestId().compareTo(req2.getRequestId())==0) throw new UnsupportedOperationException(ERROR_DUPLICATE_REQUEST_ID);
                }
            }
        }
        Arrays.sort(reqsToSort);
        return reqsToSort;
    }
 
    
    // get results for requests
    public ClimatologyResults getResults (List<ClimatologyRequest> requests) {
        
        if (requests.isEmpty()) throw new UnsupportedOperationException(ERROR_REQUEST_MANDATORY);
        
        ClimatologyRequest[] reqs = sortDistinct(requests);
        // Indexed like the sorted array reqs, not like the caller's list.
        ClimatologyValues[] cValues = new ClimatologyValues[requests.size()];
        ClimatologyResults climatologyResults = null;
        
        int i;
        float standardDeviationOrMinValue;
        int numberOfObservation;

        for (i=0;i<reqs.length;i++) {
            
            // force to read file
            if (readFileRequired || setPeriodValue(reqs[i].getPeriodValue())) {
                readFile(reqs[i].getPeriodValue());
            }
           
            // description and units come from netcdf
            if ( climatologyResults == null) climatologyResults = new ClimatologyResults(id, getPeriod(), getResolution(), getParameter(), getParameterDescription(resolution), getParameterUnits(resolution));
           
            readLocation(reqs[i]);
            
            // create Climatology values
            cValues[i] = new ClimatologyValues(isMinMax(), reqs[i], nbImmersion);
         
            
            // add immersions 
            for(int d=0;d<parameterOrMaxValues.getSize();d++) {
                
                // Defaults apply when a level or a whole profile has no deviation or count.
                standardDeviationOrMinValue = 0f; // value 0.0 by default (for graph)
                numberOfObservation = 1;  // value 1.0 by default (for graph)
                if (standardDeviationsOrMinValues != null) {
                    if (!Double.isNaN(standardDeviationsOrMinValues.getDouble(d))) standardDeviationOrMinValue = (float)standardDeviationsOrMinValues.getDouble(d);
                }
                if (numberOfObservations != null) numberOfObservation = numberOfObservations.getInt(d);
                // NaN levels are skipped, but d still passes the level's original index, so level
                // positions stay aligned with depths.
                if (!Double.isNaN(parameterOrMaxValues.getDouble(d))) {
                    // isea case
                    if (isMinMax()) cValues[i].add(d,(float)dataDepth.get(d), standardDeviationOrMinValue, (float)parameterOrMaxValues.getDouble(d), numberOfObservation);
                    else cValues[i].add(d,(float)gridCoordSystemParameterValues.getVerticalAxis().getCoordValues()[d], standardDeviationOrMinValue, (float)parameterOrMaxValues.getDouble(d), numberOfObservation);
                }
            }

        }
        
        // order results by requests to really respect request order !!
        for (ClimatologyRequest req : requests) {
            // Maps each caller request back to its sorted position, so results follow the caller's
            // order.
            for (i=0;i<reqs.length;i++) {
                if (req.equals(reqs[i])) {
                    climatologyResults.addFennezaValue(cValues[i]);
                }
            }
        }
       
      return climatologyResults;
    }
    
        
    // get results for requests
    public ClimatologyResults getResults (ClimatologyRequest ... requests) throws UnsupportedOperationException {

        // The empty check comes first, so no file is touched for an empty call.
        if (requests.length==0) throw new UnsupportedOperationException(ERROR_REQUEST_MANDATORY);
        
        ClimatologyRequest[] reqs = sortDistinct(requests);
        ClimatologyValues[] cValues = new ClimatologyValues[requests.length];
        ClimatologyResults climatologyResults = null;
        
        int i;
        float standardDeviationOrMinValue;
        int numberOfObservation;
        
        for (i=0;i<reqs.length;i++) {

             // force to read file
            if (readFileRequired || setPeriodValue(reqs[i].getPeriodValue())) {
                readFile(reqs[i].getPeriodValue());
            }
           
            // description and units come from netcdf
            if ( climatologyResults == null) climatologyResults = new ClimatologyResults(id, getPeriod(), getResolution(), getParameter(), getParameterDescription(resolution), getParameterUnits(resolution));
           
            readLocation(reqs[i]);
            
            // create Climatology values
            cValues[i] = new ClimatologyValues(isMinMax(), reqs[i], nbImmersion);
          
            // add immersions 
            for(int d=0;d<parameterOrMaxValues.getSize();d++) {
                
                standardDeviationOrMinValue = 0f; // value 0.0 by default (for graph)
                numberOfObservation = 1;  // value 1.0 by default (for graph)
                // The bound check lets a deviation profile shorter than the parameter profile
                // leave the remaining levels at the default.
                if (standardDeviationsOrMinValues!=null && d<standardDeviationsOrMinValues.getSize())
                    if (!Double.isNaN(standardDeviationsOrMinValues.getDouble(d))) standardDeviationOrMinValue = (float)standardDeviationsOrMinValues.getDouble(d);
                if (numberOfObservations != null) numberOfObservation = numberOfObservations.getInt(d);
                
                if (!Double.isNaN(parameterOrMaxValues.getDouble(d))) {
                    // isea case
                    if (isMinMax()) cValues[i].add(d,(float)dataDepth.get(d), standardDeviationOrMinValue, (float)parameterOrMaxValues.getDouble(d), numberOfObservation);
                    else cValues[i].add(d,(float)gridCoordSystemParameterValues.getVerticalAxis().getCoordValues()[d], standardDeviationOrMinValue, (float)parameterOrMaxValues.getDouble(d), numberOfObservation);
                }
            }
        }
        
        
        // order results by requests to really respect request order !!
        for (ClimatologyRequest req : requests) {
            // Maps each caller request back to its sorted position, as in the List version.
            for (i=0;i<reqs.length;i++) {
                if (req.equals(reqs[i])) {
                    climatologyResults.addFennezaValue(cValues[i]);
                }
            }
        }
       
      return climatologyResults;
    }
}
