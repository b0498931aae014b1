/*
 * Reads one climatology selected on the command line and prints a tab-separated depth profile for
 * each position asked for. The first five arguments give the data directory, climatology id,
 * period, resolution and parameter. Each remaining argument becomes one request. The directory is
 * set on the factory before get is called for that id, and the requests are then passed to the
 * built climatology in one call. Each request's block prints min and max columns when its values
 * are min/max, otherwise mean, standard deviation and observation count. Unknown names and refused
 * input end with exit status 1, too few arguments with status 2.
 */
import fenneza.Climatology;
import fenneza.ClimatologyFactory;
import fenneza.result.ClimatologyRequest;
import fenneza.result.ClimatologyResults;
import fenneza.result.ClimatologyValues;

import java.io.File;

/**
 * Prints the depth profiles of a climatology at the requested positions.
 *
 * Usage: Profile DIRECTORY CLIMATOLOGY PERIOD RESOLUTION PARAMETER ID:LATITUDE:LONGITUDE:PERIOD_VALUE...
 * for instance: Profile data/woa13 WOA13 monthly 1 temp brest:48.4:-4.5:3 azores:38:-28:3
 */
public class Profile {

    public static void main(String[] args) {
        // Five fixed arguments plus at least one position are needed; status 2 keeps a usage error
        // apart from the status 1 used below for refused input.
        if (args.length < 6) {
            System.err.println("usage: Profile DIRECTORY CLIMATOLOGY PERIOD RESOLUTION PARAMETER ID:LATITUDE:LONGITUDE:PERIOD_VALUE...");
            System.exit(2);
        }
        try {
            // valueOf needs the exact constant name, so the text is upper-cased first, and an
            // unknown name throws IllegalArgumentException, which is caught below; the other three
            // lookups return null instead, which the next check turns into the same exception.
            Climatology.CLIMATOLOGY_ID id = Climatology.CLIMATOLOGY_ID.valueOf(args[1].toUpperCase());
            Climatology.CLIMATOLOGY_PERIOD period = Climatology.getPeriod(args[2]);
            Climatology.CLIMATOLOGY_RESOLUTION resolution = Climatology.getResolution(args[3]);
            Climatology.GF3_PARAMETER parameter = Climatology.getParameter(args[4]);
            if (period == null || resolution == null || parameter == null) {
                throw new IllegalArgumentException("Unknown period, resolution or parameter: " + args[2] + " " + args[3] + " " + args[4]);
            }
            // One request per argument after the fifth: with 7 arguments, two requests are built
            // from args[5] and args[6].
            ClimatologyRequest[] requests = new ClimatologyRequest[args.length - 5];
            for (int i = 0; i < requests.length; i++) {
                // For instance brest:48.4:-4.5:3 gives id brest, latitude 48.4, longitude -4.5 and
                // period value 3; an id holding a colon yields five fields and is refused, and a
                // bad number throws NumberFormatException, an IllegalArgumentException caught
                // below.
                String[] fields = args[i + 5].split(":");
                if (fields.length != 4) throw new IllegalArgumentException("Not ID:LATITUDE:LONGITUDE:PERIOD_VALUE: " + args[i + 5]);
                requests[i] = new ClimatologyRequest(fields[0], Float.parseFloat(fields[1]), Float.parseFloat(fields[2]), Integer.parseInt(fields[3]));
            }

            // the library appends file names to the directory, so it ends with a separator
            ClimatologyFactory.setDirectory(id, args[0].endsWith(File.separator) ? args[0] : args[0] + File.separator);
            // Results come back in the order of the requests, so the output follows the argument
            // order.
            ClimatologyResults results = ClimatologyFactory.get(id, period, resolution, parameter).getResults(requests);

            System.out.println(results.getParameterDescription() + " (" + results.getParameterUnits() + ")");
            for (ClimatologyValues values : results.getFennezaValues()) {
                System.out.println(values.getRequest().getRequestId());
                // The header is picked per request from isMinMax so that it matches the row
                // columns below, since min/max values refuse the mean getters and other values
                // refuse the min and max getters.
                System.out.println(values.isMinMax() ? "  depth\tmin\tmax" : "  depth\tvalue\tstandard deviation\tobservations");
                // The count can be smaller than the file's number of levels because NaN levels are
                // left out, so the loop is bounded by getDepthsCount, not the file.
                for (int d = 0; d < values.getDepthsCount(); d++) {
                    System.out.println(values.isMinMax()
                            ? "  " + values.getDepths()[d] + "\t" + values.getMinValues()[d] + "\t" + values.getMaxValues()[d]
                            : "  " + values.getDepths()[d] + "\t" + values.getParameterValues()[d] + "\t"
                                    + values.getStandardDeviations()[d] + "\t" + values.getNumberOfObservations()[d]);
                }
            }
        } catch (UnsupportedOperationException | IllegalArgumentException e) {
            // Only the message is printed, for the library's refusals and for bad arguments alike.
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }
}
