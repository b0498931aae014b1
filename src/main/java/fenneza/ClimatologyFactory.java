/*
 * Keeps a static directory per climatology ID, decides which combinations of ID, period,
 * resolution and parameter exist, and builds the matching Climatology subclass. Callers set
 * directories with setDirectory before any pathname is built, since the subclasses read them
 * through getDirectory. exists runs three private has checks, one per attribute. checkClimatology
 * turns a false result into an UnsupportedOperationException whose text comes from errorExistence.
 * get runs that check before it chooses the constructor from the ID.
 */
package fenneza;

/**
 * Predefined class of climatologies in a local filesystem.
 */
public class ClimatologyFactory{

	/**
	 * One slot per CLIMATOLOGY_ID, indexed by ordinal and shared by every instance; a slot stays
	 * null until setDirectory fills it.
	 */
	private static final String[] directories = new String[Climatology.CLIMATOLOGY_ID.values().length];

	public static String getDirectory(Climatology.CLIMATOLOGY_ID id){
		return directories[id.ordinal()];
	}

	public static void setDirectory(Climatology.CLIMATOLOGY_ID id, String directory){
		directories[id.ordinal()] = directory;
	}

	/**
	 * Period support per ID: ARIVO and ISAS13 lack SEASONAL, MIN_MAX has only ANNUAL, and NONE or
	 * a null period is rejected.
	 */
	private static boolean has(Climatology.CLIMATOLOGY_ID id, Climatology.CLIMATOLOGY_PERIOD period){
		if (period == null){
			return false;
		}
		switch(id){
		case ARIVO: case ISAS13:
			switch (period){
			case ANNUAL: case MONTHLY:
				return true;
			default:
				return false;
			}
		case WOA13: case WOA09:
			switch (period){
			case ANNUAL: case MONTHLY: case SEASONAL:
				return true;
			default:
				return false;
			}
		case MIN_MAX:
			switch (period){
			case ANNUAL:
				return true;
			default:
				return false;
			}
		case NONE: default:
			return false;
		}
	}

	/**
	 * Resolution support per ID; for WOA13 the 0.25 degree grid also depends on the parameter, so
	 * only TEMP and PSAL pass there. The parameter is not null-checked here, and exists calls this
	 * only after the parameter check has passed.
	 */
	private static boolean has(Climatology.CLIMATOLOGY_ID id, Climatology.GF3_PARAMETER parameter, Climatology.CLIMATOLOGY_RESOLUTION resolution){
		if (resolution == null){
			return false;
		}
		switch(id){
		case ARIVO: case ISAS13:
			switch (resolution){
			case DEGREE_05:
				return true;
			default:
				return false;
			}
		case WOA09:
			switch (resolution){
			case DEGREE_1: case DEGREE_5:
				return true;
			default:
				return false;
			}
		case WOA13:
			switch (resolution){
			case DEGREE_025:
				switch (parameter){
				case TEMP: case PSAL:
					return true;
				default:
					return false;
				}
			case DEGREE_1: case DEGREE_5:
				return true;
			default:
				return false;
			}
		case MIN_MAX:
			switch (resolution){
			case ISEA_40962:
				return true;
			default:
				return false;
			}
		case NONE: default:
			return false;
		}
	}

	private static boolean has(Climatology.CLIMATOLOGY_ID id, Climatology.GF3_PARAMETER parameter){
		if (parameter == null){
			return false;
		}
		switch(id){
		case ARIVO: case ISAS13: case MIN_MAX:
			switch (parameter){
			case TEMP:
				return true;
			case PSAL:
				return true;
			default:
				return false;
			}
		case WOA09: case WOA13:
			switch (parameter){
			case TEMP:
				return true;
			case PSAL:
				return true;
			case DOX1:
				return true;
			case NTRA:
				return true;
			case NTRZ:
				return true;
			case OSAT:
				return true;
			case PHOS:
				return true;
			case SLCA:
				return true;
			default:
				return false;
			}
		case NONE: default:
			return false;
		}
	}

	public static boolean exists(Climatology.CLIMATOLOGY_ID id, Climatology.CLIMATOLOGY_PERIOD period, Climatology.CLIMATOLOGY_RESOLUTION resolution, Climatology.GF3_PARAMETER parameter){
		// The && order matters: has(id, parameter) returns false on a null parameter first, so the
		// resolution check never switches on a null parameter. Example: WOA13, SEASONAL,
		// DEGREE_025, DOX1 passes the period and parameter checks but fails the resolution check,
		// giving false.
		return has(id, period) && has(id, parameter) && has(id, parameter, resolution);
	}

	public static String errorExistence(Climatology.CLIMATOLOGY_ID id, Climatology.CLIMATOLOGY_PERIOD period, Climatology.CLIMATOLOGY_RESOLUTION resolution, Climatology.GF3_PARAMETER parameter){
		return id.name() + " climatology with "+ resolution.name() +" resolution for " + period.name() + " period and parameter " + parameter.name() + " doesn't exist";
	}

	public static void checkClimatology(Climatology.CLIMATOLOGY_ID id, Climatology.CLIMATOLOGY_PERIOD period, Climatology.CLIMATOLOGY_RESOLUTION resolution, Climatology.GF3_PARAMETER parameter){
		if (!exists(id, period, resolution, parameter)){
			throw new UnsupportedOperationException(errorExistence(id, period, resolution, parameter));
		}
	}

	/**
	 * Build an instance of climatology dataset.
	 * 
	 * @param id             Id of climatology dataset
	 * @param period         Period of climatology dataset
	 * @param resolution     Resolution of climatology dataset
	 * @param parameter      Parameter available in climatology dataset
	 * 
	 * @return               An instance of climatology dataset (or null if there is an internal error).
	 * 
	 * @throws  UnsupportedOperationException  If climatology dataset couldn't be found.
	 */
	public static Climatology get(Climatology.CLIMATOLOGY_ID id, Climatology.CLIMATOLOGY_PERIOD period, Climatology.CLIMATOLOGY_RESOLUTION resolution, Climatology.GF3_PARAMETER parameter) throws UnsupportedOperationException{
		// For NONE every has check returns false, so this throws before the switch is reached.
		checkClimatology(id, period, resolution, parameter);
		switch(id){
		case ARIVO:
			return new Arivo(id, period, resolution, parameter);
		case ISAS13:
			return new ISAS13(id, period, resolution, parameter);
		case WOA09:
			return new Woa09(id, period, resolution, parameter);
		case WOA13:
			return new Woa13(id, period, resolution, parameter);
		case MIN_MAX:
			return new MinMax(id, period, resolution, parameter);
		case NONE: default:
			break;
		}
		return null;
	}
}
