package fenneza;

import jmatlab.IseaMinMax;

/**
 * Climatology class for min & max climatology dataset.
 * @see jmatlab.IseaMinMax
 */
public class MinMax extends Climatology{

	/* DATASET INFORMATIONS */
	/**
	 * Constructor for Climatology class for min & max climatology dataset.
	 * 
	 * @param id       Id of climatology dataset
	 * @param period   Period of climatology dataset
	 * @param resolution Spatial resolution of climatology dataset
	 * @param parameter  Parameter available in climatology dataset
	 */
	protected MinMax(Climatology.CLIMATOLOGY_ID id, Climatology.CLIMATOLOGY_PERIOD period, Climatology.CLIMATOLOGY_RESOLUTION resolution, GF3_PARAMETER parameter) throws UnsupportedOperationException{
		// The ISEA index reader is built from the MIN_MAX directory, so setDirectory must have set
		// it before construction.
		super(id, period, resolution, parameter);
		// Init reader of cell to ISEA index
		iseaMinMax = new IseaMinMax(ClimatologyFactory.getDirectory(id));
	}

	/**
	 * Index of the ISEA cell containing a designated position.
	 * @see jmatlab.IseaMinMax
	 */
	@Override
	public int getIseaCellIndex(double latitude, double longitude){
		// Delegates to the ISEA reader, which takes only the position.
		return iseaMinMax.getIseaIndex(latitude, longitude);
	}

	@Override
	protected String getStandardDeviationOrMinVariableName(GF3_PARAMETER parameter, CLIMATOLOGY_RESOLUTION resolution) {
		switch (parameter){
		case TEMP:
			// The minimum fills the standard deviation slot and the maximum fills the parameter
			// slot. Lower-case variables such as "temp_min" and "temp_max" are read.
			return "temp_min";
		case PSAL:
			return "psal_min";
		case DOX1: case NONE: case NTRA: case NTRZ: case OSAT: case PHOS: case SLCA:
		default:
			return null;
		}
	}

	@Override
	protected String getParameterOrMaxValueVariableName(GF3_PARAMETER parameter, CLIMATOLOGY_RESOLUTION resolution) {
		switch (parameter){
		case TEMP:
			return "temp_max";
		case PSAL:
			return "psal_max";
		case DOX1: case NONE: case NTRA: case NTRZ: case OSAT: case PHOS: case SLCA:
		default:
			return null;
		}
	}

	@Override
	protected String getNumberOfObservationsVariableName(GF3_PARAMETER parameter) {
		// This dataset has no observation counts.
		return null;
	}

	@Override
	protected String getPathname(Climatology.CLIMATOLOGY_PERIOD period, int periodValue, GF3_PARAMETER parameter, Climatology.CLIMATOLOGY_RESOLUTION resolution) {
		// Period and period value do not enter the name, since only ANNUAL exists. Example for
		// PSAL: directory + "PSAL_MIN_MAX" + suffix.
		if (ClimatologyFactory.exists(this.getId(), period, this.getResolution(), parameter)){
			return ClimatologyFactory.getDirectory(this.getId())
				 + this.getNameInFilename(parameter) + this.getSeparatorInFilename() + this.getNameInFilename(this.getId()) + this.getNetcdfSuffixInFilename();
		} else {
			return null;
		}
	}

	@Override
	protected String getNameInFilename(CLIMATOLOGY_ID id) {
		return id.name();
	}

	@Override
	protected String getNameInFilename(GF3_PARAMETER parameter) {
		return parameter.name();
	}

	@Override
	protected String getSeparatorInFilename() {
		return "_";
	}


	/* FIELDS */
	/**
	 * Reader of ISEA cell indexes.
	 * @see jmatlab.IseaMinMax
	 */
	private IseaMinMax iseaMinMax;
}
