/*
 * Writes the small NetCDF-3 files that the climatology tests read, and the plain-text cell list
 * used by the MIN_MAX climatology. grid builds a CF file on time, depth, latitude and longitude
 * axes whose values follow a formula, so each value a test reads can be worked out by hand. minMax
 * writes per-cell minimum and maximum profiles, and iseaCells writes "INDEX LAT LON" lines. Each
 * NetCDF writer defines dimensions, variables and attributes, calls create, then writes the data
 * and closes, because NetcdfFileWriter accepts data only after create ends define mode.
 */
package fenneza;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import ucar.ma2.Array;
import ucar.ma2.DataType;
import ucar.nc2.Attribute;
import ucar.nc2.Dimension;
import ucar.nc2.NetcdfFileWriter;
import ucar.nc2.Variable;

/** Writes the tiny NetCDF files the tests read, and the cell file of the ISEA stand-in. */
final class NetcdfFiles {

    /**
     * Both the grid and the min/max files use these depths in metres, so every profile read in the
     * tests has levels 0, 10 and 20.
     */
    static final double[] DEPTHS = { 0, 10, 20 };

    /**
     * A grid of times x depth (0, 10, 20 m) x latitude (-10, 10) x longitude (0, 10). Variable k of
     * names holds offsets[k] + 1000 t + 100 z + 10 y + x, NaN at 20 m in the cell (10, 10).
     */
    static void grid(File file, int times, String[] names, float[] offsets) throws Exception {
        // A new netcdf3 file; the Conventions attribute marks it as following CF.
        NetcdfFileWriter writer = NetcdfFileWriter.createNew(NetcdfFileWriter.Version.netcdf3, file.getPath());
        writer.addGroupAttribute(null, new Attribute("Conventions", "CF-1.0"));
        // The order time, depth, lat, lon is also the index order of the data arrays written
        // below, and each axis variable takes its dimension's name.
        List<Dimension> dims = Arrays.asList(writer.addDimension(null, "time", times), writer.addDimension(null, "depth", 3),
                writer.addDimension(null, "lat", 2), writer.addDimension(null, "lon", 2));
        Variable[] axes = new Variable[4];
        String[] units = { "days since 2000-01-01", "m", "degrees_north", "degrees_east" };
        // Axis a gets units[a], so the dims list and the units array must keep the same order.
        for (int a = 0; a < 4; a++) {
            axes[a] = writer.addVariable(null, dims.get(a).getShortName(), DataType.DOUBLE, dims.get(a).getShortName());
            writer.addVariableAttribute(axes[a], new Attribute("units", units[a]));
        }
        // positive down marks depth as growing downwards.
        writer.addVariableAttribute(axes[1], new Attribute("positive", "down"));
        Variable[] vars = new Variable[names.length];
        for (int k = 0; k < names.length; k++) {
            // Every data variable spans all four dimensions and gets long_name "<name> of sea
            // water" and units degC, which the tests read back as parameter description and units.
            vars[k] = writer.addVariable(null, names[k], DataType.FLOAT, dims);
            writer.addVariableAttribute(vars[k], new Attribute("long_name", names[k] + " of sea water"));
            writer.addVariableAttribute(vars[k], new Attribute("units", "degC"));
        }
        writer.create();
        double[] time = new double[times];
        // Time steps 30 days apart: 0, 30, 60 and so on.
        for (int t = 0; t < times; t++) time[t] = 30 * t;
        writer.write(axes[0], Array.factory(time));
        writer.write(axes[1], Array.factory(DEPTHS));
        writer.write(axes[2], Array.factory(new double[] { -10, 10 }));
        writer.write(axes[3], Array.factory(new double[] { 0, 10 }));
        for (int k = 0; k < names.length; k++) {
            float[][][][] data = new float[times][3][2][2];
            for (int t = 0; t < times; t++)
                for (int z = 0; z < 3; z++)
                    for (int y = 0; y < 2; y++)
                        for (int x = 0; x < 2; x++)
                            data[t][z][y][x] = (z == 2 && y == 1 && x == 1) ? Float.NaN : offsets[k] + 1000 * t + 100 * z + 10 * y + x;
            // Array.factory takes its shape from the Java array, so the time x depth x lat x lon
            // layout above must match the variable's dimensions.
            writer.write(vars[k], Array.factory(data));
        }
        writer.close();
    }

    /**
     * A min/max file: depth and cell index first, then PARAM_min and PARAM_max (cell x depth). Row r
     * has min 10 r + z and max 100 + 10 r + z.
     */
    static void minMax(File file, String param, double... cellIndexes) throws Exception {
        // No global attributes here, and only the min variable gets long_name and units, which the
        // min/max test reads as the description.
        NetcdfFileWriter writer = NetcdfFileWriter.createNew(NetcdfFileWriter.Version.netcdf3, file.getPath());
        Dimension depth = writer.addDimension(null, "depth", 3);
        Dimension cell = writer.addDimension(null, "cell", cellIndexes.length);
        Variable depthVar = writer.addVariable(null, "depth", DataType.DOUBLE, "depth");
        Variable index = writer.addVariable(null, "index", DataType.DOUBLE, "cell");
        // Both value variables are cell x depth, cell first, one row per entry of cellIndexes.
        Variable min = writer.addVariable(null, param + "_min", DataType.DOUBLE, Arrays.asList(cell, depth));
        Variable max = writer.addVariable(null, param + "_max", DataType.DOUBLE, Arrays.asList(cell, depth));
        writer.addVariableAttribute(min, new Attribute("long_name", "minimum " + param));
        writer.addVariableAttribute(min, new Attribute("units", "degC"));
        writer.create();
        double[][] mins = new double[cellIndexes.length][3], maxs = new double[cellIndexes.length][3];
        for (int r = 0; r < cellIndexes.length; r++)
            for (int z = 0; z < 3; z++) {
                // Values depend on the row r, not on the cell index: row 1 reads 10, 11, 12 and
                // 110, 111, 112 whatever cell it holds.
                mins[r][z] = 10 * r + z;
                maxs[r][z] = 100 + 10 * r + z;
            }
        writer.write(depthVar, Array.factory(DEPTHS));
        // The cell numbers are stored as doubles, one per row, in the order given.
        writer.write(index, Array.factory(cellIndexes));
        writer.write(min, Array.factory(mins));
        writer.write(max, Array.factory(maxs));
        writer.close();
    }

    /** The ISEA_40962.txt cell file of the jmatlab.IseaMinMax stand-in: "INDEX LAT LON" lines. */
    static void iseaCells(File directory, String lines) throws Exception {
        // Bytes use the platform's default charset, and an existing file is replaced.
        Files.write(new File(directory, "ISEA_40962.txt").toPath(), lines.getBytes());
    }
}
