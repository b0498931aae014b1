/*
 * STAND-IN: a small working replacement of jmatlab.IseaMinMax, a class compiled from MATLAB whose
 * runtime can't be had here. It holds only the members that fenneza.MinMax calls.
 */
package jmatlab;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Maps a position to the cell of the 40962-cell ISEA grid that holds it. The cell centres come
 * from ISEA_40962.txt in the climatology directory: one cell a line, "INDEX LATITUDE LONGITUDE"
 * in degrees, separated by white space.
 */
public class IseaMinMax {

    private final int[] indexes;
    private final double[][] centres; // unit vectors of the cell centres

    public IseaMinMax(String directory) throws UnsupportedOperationException {
        List<String> lines;
        try (BufferedReader reader = new BufferedReader(new FileReader(new File(directory, "ISEA_40962.txt")))) {
            lines = reader.lines().filter(line -> !line.trim().isEmpty()).collect(Collectors.toList());
        } catch (IOException ioe) {
            throw new UnsupportedOperationException(ioe.getMessage());
        }
        indexes = new int[lines.size()];
        centres = new double[lines.size()][];
        for (int i = 0; i < indexes.length; i++) {
            String[] fields = lines.get(i).trim().split("\\s+");
            indexes[i] = Integer.parseInt(fields[0]);
            centres[i] = unitVector(Double.parseDouble(fields[1]), Double.parseDouble(fields[2]));
        }
    }

    /**
     * Index of the cell whose centre is nearest on the sphere: the greatest dot product of unit
     * vectors is the shortest great-circle distance.
     */
    public int getIseaIndex(double latitude, double longitude) {
        double[] position = unitVector(latitude, longitude);
        int nearest = -1;
        double best = Double.NEGATIVE_INFINITY;
        for (int i = 0; i < indexes.length; i++) {
            double dot = position[0] * centres[i][0] + position[1] * centres[i][1] + position[2] * centres[i][2];
            if (dot > best) {
                best = dot;
                nearest = indexes[i];
            }
        }
        return nearest;
    }

    private static double[] unitVector(double latitude, double longitude) {
        double lat = Math.toRadians(latitude), lon = Math.toRadians(longitude);
        return new double[] { Math.cos(lat) * Math.cos(lon), Math.cos(lat) * Math.sin(lon), Math.sin(lat) };
    }
}
