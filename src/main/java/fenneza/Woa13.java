package fenneza;

/**
 * Class for World Ocean Atlas 2013 dataset.
 */
public class Woa13 extends Woa09{

	/* DATASET INFORMATIONS */
	/**
	 * Constructor for Climatology class for World Ocean Atlas 2013 dataset.
	 * 
	 * @param id         Id of climatology dataset
	 * @param period     Period of climatology dataset
	 * @param resolution Spatial resolution of climatology dataset
	 * @param parameter  Parameter available in climatology dataset
	 */
	public Woa13(CLIMATOLOGY_ID id, CLIMATOLOGY_PERIOD period, Climatology.CLIMATOLOGY_RESOLUTION resolution, GF3_PARAMETER parameter) throws UnsupportedOperationException{
		super(id, period, resolution, parameter);
	}

	@Override
	protected String getNameInFilename(Climatology.CLIMATOLOGY_PERIOD period, int periodValue) {
		switch (period) {
		case SEASONAL:
			// Season numbers follow the month numbers: season 1 gives "13" and season 4 gives
			// "16".
			return "" + (periodValue+12);
		case MONTHLY:
			// Months are two digits, "01" to "12". The annual file uses "00".
			return ((periodValue<10)?"0":"") + periodValue;
		case ANNUAL:
			return "00";
		case NONE: default:
			return "";
		}
	}

	@Override
	protected String getNameInFilename(CLIMATOLOGY_RESOLUTION resolution) {
		switch (resolution){
		case DEGREE_025:
			// Code for 0.25 degree, the only resolution limited to TEMP and PSAL.
			return "04";
		case DEGREE_1:
			return "01";
		case DEGREE_5:
			return "5d";
		case DEGREE_05: default:
			return "";
		}
	}

	@Override
	protected String getNameInFilename(GF3_PARAMETER parameter) {
		switch (parameter) {
		case TEMP:
			return "t";
		case PSAL:
			return "s";
		case DOX1:
			return "o";
		case NTRA:
			return "n";
		case NTRZ:
			return "n";
		case OSAT:
			return "O";
		case PHOS:
			return "p";
		case SLCA:
			return "i";
		case NONE: default:
			return "";
		}
	}

	@Override
	protected boolean setPeriodValue(int periodValue) {
		// Uses the parent's period handling rather than the override inherited from Woa09.
		return setClimatologyPeriodValue(periodValue);
	}

	@Override
	protected int getTimeIndexInFile() {
		// One file a period value holds only time step 0, unlike Woa09 files.
		return 0;
	}

	@Override
	protected String getPathname(Climatology.CLIMATOLOGY_PERIOD period, int periodValue, GF3_PARAMETER parameter, Climatology.CLIMATOLOGY_RESOLUTION resolution) {
		if (ClimatologyFactory.exists(this.getId(), period, this.getResolution(), parameter)){
			// Example for TEMP in March at 1 degree: directory + "t03_01" + suffix. The annual
			// file at 0.25 degree gives "t00_04". Variable names come from Woa09.
			return ClimatologyFactory.getDirectory(this.getId())
					+ this.getNameInFilename(parameter) + this.getNameInFilename(period, periodValue)
					+ this.getSeparatorInFilename() + this.getNameInFilename(resolution) + this.getNetcdfSuffixInFilename();
		} else {
			return null;
		}
	}
}
