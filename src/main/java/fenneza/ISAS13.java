/*
 * Supplies ISAS13 file names and variable names to Climatology, and on each read also opens a
 * separate annual standard deviation file. Once exists confirms the combination, a pathname joins
 * the ID's directory, a period prefix, a zero-padded month, a separator, the parameter name and
 * the NetCDF suffix. readFile lets the base class read first. It then derives the deviation path
 * from the annual pathname and publishes that file's grid through
 * gridDatatypeStandardDeviationsValues.
 */
package fenneza;

import java.io.IOException;

import ucar.nc2.dataset.NetcdfDataset;
import ucar.nc2.dt.grid.GridDataset;

/**
 * Climatology class for ISAS13 dataset.
 */
public class ISAS13 extends Climatology{

	private GridDataset datasetSTD; // the annual standard deviation file, closed at the next read

	/* DATASET INFORMATIONS */
	/**
	 * Constructor for Climatology class for ISAS13 dataset.
	 * 
	 * @param id         Id of climatology dataset
	 * @param period     Period of climatology dataset
	 * @param resolution Spatial resolution of climatology dataset
	 * @param parameter  Parameter available in climatology dataset
	 */
	protected ISAS13(Climatology.CLIMATOLOGY_ID id, CLIMATOLOGY_PERIOD period, Climatology.CLIMATOLOGY_RESOLUTION resolution, GF3_PARAMETER parameter) throws UnsupportedOperationException{
		super(id, period, resolution, parameter);
	}

	@Override
	protected void readFile(int periodValue) {
		super.readFile(periodValue);
		// Init standard deviation grid dataset reader
		try {
			// For TEMP this builds the annual path dir + ISAS13FD_ann + _ + TEMP + suffix. It then
			// rewrites the prefix to ISAS13_CLIM_ann and TEMP to STD_TEMP, giving dir +
			// ISAS13_CLIM_ann_STD_TEMP + suffix whatever period is being read.
			String pathnameSTD = getPathname(Climatology.CLIMATOLOGY_PERIOD.ANNUAL, 1, getParameter(), getResolution()).
					replaceFirst(this.getNameInFilename(Climatology.CLIMATOLOGY_PERIOD.ANNUAL), "ISAS13_CLIM_ann").
					replaceFirst(getParameter().name(), "STD_"+getParameter().name());
			// The previous deviation file is closed before the new one is opened, so repeated
			// reads keep only one open.
			if (datasetSTD != null) datasetSTD.close();
			datasetSTD = new GridDataset(NetcdfDataset.openDataset(pathnameSTD));
			gridDatatypeStandardDeviationsValues = datasetSTD.findGridDatatype(getParameter().name() + "_STD");
		}
		catch (IOException ioe) {
			// readFileRequired is set before the IOException becomes an
			// UnsupportedOperationException.
			readFileRequired = true;
			throw new UnsupportedOperationException(ioe.getMessage());
		}
	}

	@Override
	protected String getSeparatorInFilename() {
		return "_";
	}

	@Override
	protected String getNameInFilename(Climatology.CLIMATOLOGY_PERIOD period) {
		switch (period) {
		case MONTHLY:
			return "ISAS13FD_m";
		case ANNUAL:
			return "ISAS13FD_ann";
		case SEASONAL: case NONE:
		default:
			return "";
		}
	}

	@Override
	protected String getNameInFilename(GF3_PARAMETER parameter) {
		switch (parameter){
		case PSAL: case TEMP:
			return parameter.name();
		case DOX1: case NONE: case NTRA: case NTRZ: case OSAT: case PHOS: case SLCA:
		default:
			return null;
		}
	}

	@Override
	protected String getNameInFilename(Climatology.CLIMATOLOGY_PERIOD period, int periodValue) {
		switch (period) {
		case MONTHLY:
			// Months are padded to two digits: 3 gives 03, and 12 gives 12.
			return ((periodValue<10)?"0":"") + periodValue;
		case ANNUAL: default:
			return "";
		}
	}

	@Override
	protected String getPathname(Climatology.CLIMATOLOGY_PERIOD period, int periodValue, GF3_PARAMETER parameter, Climatology.CLIMATOLOGY_RESOLUTION resolution) {
		// Existence is checked with the instance resolution, not the resolution argument.
		if (ClimatologyFactory.exists(this.getId(), period, this.getResolution(), parameter)){
			return ClimatologyFactory.getDirectory(this.getId())
					+ this.getNameInFilename(period) + this.getNameInFilename(period, periodValue)
					+ this.getSeparatorInFilename() + this.getNameInFilename(parameter) + this.getNetcdfSuffixInFilename();
		} else {
			return null;
		}
	}

	@Override
	protected String getNumberOfObservationsVariableName(GF3_PARAMETER parameter) {
		return null;
	}

	@Override
	protected String getStandardDeviationOrMinVariableName(GF3_PARAMETER parameter, CLIMATOLOGY_RESOLUTION resolution) {
		// No in-file name is given here; deviations come from the separate file opened in
		// readFile.
		return null;
	}

	@Override
	protected String getParameterOrMaxValueVariableName(GF3_PARAMETER parameter, CLIMATOLOGY_RESOLUTION resolution) {
		switch (parameter){
		case PSAL: case TEMP:
			return parameter.name();
		case DOX1: case NONE: case NTRA: case NTRZ: case OSAT: case PHOS: case SLCA:
		default:
			return null;
		}
	}
}
