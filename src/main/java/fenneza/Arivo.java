/*
 * Reads a climatology whose file names are built from a period prefix, a two-digit month for
 * monthly files, an underscore, the parameter name and the NetCDF suffix. Only PSAL and TEMP get a
 * name. The base readFile loads the parameter grid first. This class's readFile then opens a
 * second, annual file for the standard deviations, whatever period value was requested. That
 * second dataset stays open in a field until the next read replaces it.
 */
package fenneza;

import java.io.IOException;

import ucar.nc2.dataset.NetcdfDataset;
import ucar.nc2.dt.grid.GridDataset;

public class Arivo extends Climatology {

    private GridDataset datasetSTD; // the annual standard deviation file, closed at the next read

    protected Arivo(CLIMATOLOGY_ID id, CLIMATOLOGY_PERIOD period, CLIMATOLOGY_RESOLUTION resolution, GF3_PARAMETER parameter) throws UnsupportedOperationException {
        super(id, period, resolution, parameter);
    }
    
    @Override
    protected void readFile(int periodValue) {
        // Runs first because the base method clears gridDatatypeStandardDeviationsValues; setting
        // that field afterwards keeps the handle.
        super.readFile(periodValue);
        // For TEMP the annual path ends in D2CA1S2_ann_TEMP.nc, and the first TEMP in the path
        // becomes STD_TEMP, giving D2CA1S2_ann_STD_TEMP.nc.
        try {
            // standard deviations are stored in a separate annual file
            String pathnameSTD = getPathname(CLIMATOLOGY_PERIOD.ANNUAL, 1, getParameter(), getResolution()).replaceFirst(getParameter().name(), "STD_"+ getParameter().name());
       
            if (datasetSTD != null) datasetSTD.close();
            datasetSTD = new GridDataset(NetcdfDataset.openDataset(pathnameSTD));
            gridDatatypeStandardDeviationsValues = datasetSTD.findGridDatatype(getParameter().name() + "_STD");
        } catch (IOException ioe) {
            // The base read has already cleared this flag on success, so it is set again so that
            // the next request rereads both files.
            readFileRequired = true;
            throw new UnsupportedOperationException(ioe.getMessage());
        }
    }
    
    @Override
    protected String getSeparatorInFilename() {
        return "_";
    }

    @Override
    protected String getNameInFilename(CLIMATOLOGY_PERIOD period) {
        switch (period) {
            case MONTHLY:
                return "D2CA1S2_m";
            case ANNUAL:
                return "D2CA1S2_ann";
            default:
                return "";
        } 
    }

    @Override
    protected String getNameInFilename(GF3_PARAMETER parameter) {
        switch (parameter) {
            case PSAL:
            case TEMP:
                return parameter.name();
            default:
                return null;
        }
    }
    

    @Override
    protected String getNameInFilename(CLIMATOLOGY_PERIOD period, int periodValue) {
        switch (period) {
            case MONTHLY:
                // Months are zero-padded to two digits: 3 gives 03 and 11 gives 11.
                return (periodValue<10 ? "0" : "") + periodValue;
            default:
                return "";
        }
    }

    @Override
    protected String getPathname(CLIMATOLOGY_PERIOD period, int periodValue, GF3_PARAMETER parameter, CLIMATOLOGY_RESOLUTION resolution) {
        // Yields null when the factory reports no such combination; the check uses this instance's
        // resolution, not the argument.
        if (ClimatologyFactory.exists(getId(), period, getResolution(), parameter)) {
            return ClimatologyFactory.getDirectory(getId()) + getNameInFilename(period) + getNameInFilename(period, periodValue) + getSeparatorInFilename() + getNameInFilename(parameter) + getNetcdfSuffixInFilename();
        }
        return null;
    }
    
    @Override
    protected String getNumberOfObservationsVariableName(GF3_PARAMETER parameter) {
        // Null means no observation-count grid is looked up, so hasNumberOfObservations stays
        // false.
        return null;
    }
    
    /**
     * Null keeps the base readFile from looking up a deviation grid in the parameter file;
     * readFile here loads it from the separate annual file instead.
     */
    @Override
    protected String getStandardDeviationOrMinVariableName(GF3_PARAMETER parameter, CLIMATOLOGY_RESOLUTION resolution) {
    // pas de déviation standard pour toute la série
        return null;
    }

    @Override
    protected String getParameterOrMaxValueVariableName(GF3_PARAMETER parameter, CLIMATOLOGY_RESOLUTION resolution) {
        switch (parameter) {
            case PSAL:
            case TEMP:
                return parameter.name();
            default:
                return null;
        }
    }
    
    
}
