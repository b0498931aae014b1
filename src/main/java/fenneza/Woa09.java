/*
 * Maps WOA09 parameters to file names and in-file variable names for Climatology. There is one
 * file per parameter, period and resolution, and it holds every period value as a time step.
 * setPeriodValue and getTimeIndexInFile work together: changing the month or season only stores
 * the new value, and the time index then selects the step inside the file already read. Woa13
 * extends this class and replaces the filename parts and the time lookup.
 */
package fenneza;

/**
 * Class for WOA09 dataset.
 */
public class Woa09 extends Climatology{

	/* DATASET INFORMATIONS */
	/**
	 * Constructor for Climatology class for WOA09 dataset.
	 * 
	 * @param id         Id of climatology dataset
	 * @param period     Period of climatology dataset
	 * @param resolution Spatial resolution of climatology dataset
	 * @param parameter  Parameter available in climatology dataset
	 */
	protected Woa09(Climatology.CLIMATOLOGY_ID id, CLIMATOLOGY_PERIOD period, Climatology.CLIMATOLOGY_RESOLUTION resolution, GF3_PARAMETER parameter) throws UnsupportedOperationException{
		super(id, period, resolution, parameter);
	}

	@Override
	protected boolean setPeriodValue(int periodValue) {
		// Both branches return false; when the value changes, checkPeriodValue validates it and
		// then it is stored.
		if (periodValue != this.getPeriodValue()){
			// The file is not read again, so the value is checked here.
			checkPeriodValue(periodValue);
			this.periodValue = periodValue;
			return false;
		} else {
			return false;
		}
	}

	@Override
	protected int getTimeIndexInFile() {
		// One file holds every period value of the period, one time step each.
		return this.getPeriodValue() - 1;
	}

	/**
	 * Count, deviation and mean variable names share a one-letter prefix per parameter. NTRA and
	 * NTRZ both map to n, and OSAT uses a capital O to differ from DOX1's o.
	 */
	@Override
	protected String getNumberOfObservationsVariableName(GF3_PARAMETER parameter) {
		switch (parameter){
		case TEMP:
			return "t_dd";
		case PSAL:
			return "s_dd";
		case DOX1:
			return "o_dd";
		case NTRA: case NTRZ:
			return "n_dd";
		case OSAT:
			return "O_dd";
		case PHOS:
			return "p_dd";
		case SLCA:
			return "i_dd";
		case NONE: default:
			return null;
		}
	}

	@Override
	protected String getStandardDeviationOrMinVariableName(GF3_PARAMETER parameter, CLIMATOLOGY_RESOLUTION resolution) {
		switch (parameter){
		case TEMP:
			return "t_sd";
		case PSAL:
			return "s_sd";
		case DOX1:
			return "o_sd";
		case NTRA: case NTRZ:
			return "n_sd";
		case OSAT:
			return "O_sd";
		case PHOS:
			return "p_sd";
		case SLCA:
			return "i_sd";
		case NONE: default:
			return null;
		}
	}

	@Override
	protected String getParameterOrMaxValueVariableName(GF3_PARAMETER parameter, CLIMATOLOGY_RESOLUTION resolution) {
		// The 5 degree grid uses _mn names and every other resolution uses _an names; for example,
		// TEMP gives t_mn or t_an.
		switch (resolution){
		case DEGREE_5:
			switch (parameter){
			case TEMP:
				return "t_mn";
			case PSAL:
				return "s_mn";
			case DOX1:
				return "o_mn";
			case NTRA: case NTRZ:
				return "n_mn";
			case OSAT:
				return "O_mn";
			case PHOS:
				return "p_mn";
			case SLCA:
				return "i_mn";
			case NONE: default:
				return null;
			}
		default:
			switch (parameter){
			case TEMP:
				return "t_an";
			case PSAL:
				return "s_an";
			case DOX1:
				return "o_an";
			case NTRA: case NTRZ:
				return "n_an";
			case OSAT:
				return "O_an";
			case PHOS:
				return "p_an";
			case SLCA:
				return "i_an";
			case NONE: default:
				return null;
			}
		}
	}

	@Override
	protected String getNameInFilename(CLIMATOLOGY_RESOLUTION resolution) {
		// DEGREE_05 and DEGREE_025 give an empty part, and exists rejects both for WOA09.
		switch (resolution){
		case DEGREE_5:
			return "5deg";
		case DEGREE_1:
			return "1deg";
		case DEGREE_05: case DEGREE_025: case NONE: default:
			return "";
		}
	}

	@Override
	protected String getSeparatorInFilename() {
		return "_";
	}

	@Override
	protected String getNameInFilename(Climatology.CLIMATOLOGY_PERIOD period) {
		switch (period) {
		case ANNUAL:
			return "annual";
		case SEASONAL:
			return "seasonal";
		case MONTHLY:
			return "monthly";
		case NONE: default:
			return "";
		}
	}

	@Override
	protected String getNameInFilename(GF3_PARAMETER parameter) {
		// NTRA and NTRZ share the nitrate file name.
		switch (parameter) {
		case TEMP:
			return "temperature";
		case PSAL:
			return "salinity";
		case DOX1:
			return "dissolved_oxygen";
		case NTRA:
			return "nitrate";
		case NTRZ:
			return "nitrate";
		case OSAT:
			return "oxygen_saturation";
		case PHOS:
			return "phosphate";
		case SLCA:
			return "silicate";
		case NONE: default:
			return "";
		}
	}

	@Override
	protected String getPathname(Climatology.CLIMATOLOGY_PERIOD period, int periodValue, GF3_PARAMETER parameter, Climatology.CLIMATOLOGY_RESOLUTION resolution) {
		// periodValue is not used in the name, so all months share one file: TEMP, MONTHLY,
		// DEGREE_1 gives dir + temperature_monthly_1deg + suffix. Existence is checked with the
		// instance resolution, while the name uses the argument.
		if (ClimatologyFactory.exists(this.getId(), period, this.getResolution(), parameter)){
			return ClimatologyFactory.getDirectory(this.getId())
					+ this.getNameInFilename(parameter) + this.getSeparatorInFilename()
					+ this.getNameInFilename(period) + this.getSeparatorInFilename()
					+ this.getNameInFilename(resolution) + this.getNetcdfSuffixInFilename();
		} else {
			return null;
		}
	}
}
