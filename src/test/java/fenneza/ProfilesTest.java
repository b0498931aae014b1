/*
 * Builds climatologies through the factory over files written into a temporary folder and checks
 * the profiles they return. Before each test every climatology id is pointed at that folder. grid
 * picks the variable names each file kind carries, and the values follow the NetcdfFiles formula,
 * so each expected number can be traced back. The tests cover file naming, time steps, NaN levels,
 * min/max cell lookup, getters refused by the wrong kind of values and the refusal of bad
 * requests. refusal captures the UnsupportedOperationException a call must throw.
 */
package fenneza;

import static fenneza.Climatology.CLIMATOLOGY_ID.*;
import static fenneza.Climatology.CLIMATOLOGY_PERIOD.*;
import static fenneza.Climatology.CLIMATOLOGY_RESOLUTION.*;
import static fenneza.Climatology.GF3_PARAMETER.*;
import static org.junit.Assert.*;

import fenneza.result.ClimatologyRequest;
import fenneza.result.ClimatologyResults;
import fenneza.result.ClimatologyValues;

import java.io.File;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;

import javax.xml.bind.JAXB;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProfilesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Runs before each test so that every id reads from this test's own folder, with the path
     * ending in a separator.
     */
    @Before
    public void setDirectories() {
        String directory = folder.getRoot().getPath() + File.separator;
        for (Climatology.CLIMATOLOGY_ID id : Climatology.CLIMATOLOGY_ID.values()) ClimatologyFactory.setDirectory(id, directory);
    }

    /**
     * Three offsets give mean, standard deviation and count variables t_an, t_sd and t_dd; one
     * offset gives a single TEMP, or TEMP_STD when the name holds STD; a 5deg name renames the
     * first variable to t_mn.
     */
    private void grid(String name, int times, float... offsets) throws Exception {
        String[] names = { "t_an", "t_sd", "t_dd" };
        if (offsets.length == 1) names = new String[] { name.contains("STD") ? "TEMP_STD" : "TEMP" };
        if (name.contains("5deg")) names[0] = "t_mn";
        NetcdfFiles.grid(new File(folder.getRoot(), name), times, names, offsets);
    }

    private static ClimatologyRequest request(String id, float latitude, float longitude, int periodValue) {
        return new ClimatologyRequest(id, latitude, longitude, periodValue);
    }

    private static void assertProfile(float[] expected, float[] actual) {
        // A tolerance of 1e-4 is enough for fractional offsets such as 0.25 and 0.5.
        assertArrayEquals(expected, actual, 1e-4f);
    }

    /**
     * Returns the exception so its message can be checked; a call that returns normally fails with
     * AssertionError, and any other exception propagates.
     */
    private static UnsupportedOperationException refusal(Runnable action) {
        try {
            action.run();
        } catch (UnsupportedOperationException e) {
            return e;
        }
        throw new AssertionError("not refused");
    }

    @Test
    public void woa13ReadsOneFileAPeriodValueInRequestOrder() throws Exception {
        // Offsets 0, 0.5 and 7 for mean, deviation and count in the March file.
        grid("t03_01.nc", 1, 0, 0.5f, 7);
        grid("t07_01.nc", 1, 5000, 5000.5f, 5007);
        Climatology woa13 = ClimatologyFactory.get(WOA13, MONTHLY, DEGREE_1, TEMP);
        // July is asked first, and the results keep that order.
        ClimatologyResults results = woa13.getResults(Arrays.asList(request("july", 10, 0, 7), request("march", -10, 10, 3)));

        assertEquals("t_an of sea water", results.getParameterDescription());
        assertEquals("degC", results.getParameterUnits());
        assertEquals(Arrays.asList("july", "march"), Arrays.asList(results.getFennezaValues().get(0).getRequest().getRequestId(),
                results.getFennezaValues().get(1).getRequest().getRequestId()));
        ClimatologyValues march = results.getClimatologyValues("march");
        assertProfile(new float[] { 0, 10, 20 }, march.getDepths());
        // Position (-10, 10) is y 0, x 1, so the mean is 0 + 100 z + 1, giving 1, 101 and 201;
        // counts are 7 + 100 z + 1, giving 8, 108 and 208.
        assertProfile(new float[] { 1, 101, 201 }, march.getParameterValues());
        assertProfile(new float[] { 1.5f, 101.5f, 201.5f }, march.getStandardDeviations());
        assertArrayEquals(new int[] { 8, 108, 208 }, march.getNumberOfObservations());
        // July file offset 5000 at y 1, x 0: 5000 + 100 z + 10.
        assertProfile(new float[] { 5010, 5110, 5210 }, results.getClimatologyValues("july").getParameterValues());
        StringWriter xml = new StringWriter();
        // Results must also marshal with JAXB, with units written as an element.
        JAXB.marshal(results, xml);
        assertTrue(xml.toString().contains("<parameterUnits>degC</parameterUnits>"));

        // the varargs form, and a level that is NaN in the file is left out
        ClimatologyValues deep = woa13.getResults(request("cell", 10, 10, 3)).getClimatologyValues("cell");
        // At (10, 10) the 20 m value is NaN, so only two levels come back, 11 and 111.
        assertEquals(2, deep.getDepthsCount());
        assertProfile(new float[] { 11, 111 }, deep.getParameterValues());

        // a period value whose file could not be read is read again when it is asked once more
        refusal(() -> woa13.getResults(request("may", -10, 0, 5)));
        grid("t05_01.nc", 1, 0, 0.5f, 7);
        assertProfile(new float[] { 0, 100, 200 }, woa13.getResults(request("may", -10, 0, 5)).getClimatologyValues("may").getParameterValues());
    }

    @Test
    public void woa09ReadsTheTimeStepOfEachPeriodValue() throws Exception {
        // WOA09 monthly is one file holding twelve time steps.
        grid("temperature_monthly_1deg.nc", 12, 0, 0.5f, 7);
        Climatology woa09 = ClimatologyFactory.get(WOA09, MONTHLY, DEGREE_1, TEMP);
        ClimatologyResults results = woa09.getResults(request("jan", -10, 0, 1), request("jul", -10, 0, 7));
        // Month 13 is refused with ERROR_MONTH followed by the value.
        assertEquals(Climatology.ERROR_MONTH + 13, refusal(() -> woa09.getResults(request("bad", -10, 0, 13))).getMessage());

        assertProfile(new float[] { 0, 100, 200 }, results.getClimatologyValues("jan").getParameterValues());
        ClimatologyValues july = results.getClimatologyValues("jul");
        // July is time step 6: 6000 + 100 z at (-10, 0).
        assertProfile(new float[] { 6000, 6100, 6200 }, july.getParameterValues());
        assertProfile(new float[] { 6000.5f, 6100.5f, 6200.5f }, july.getStandardDeviations());
        assertArrayEquals(new int[] { 6007, 6107, 6207 }, july.getNumberOfObservations());
    }

    @Test
    public void isas13ReadsTheMeanFileAndTheAnnualStandardDeviations() throws Exception {
        // The ISAS13 March mean file holds only TEMP, offset 300.
        grid("ISAS13FD_m03_TEMP.nc", 1, 300);
        Climatology isas13 = ClimatologyFactory.get(ISAS13, MONTHLY, DEGREE_05, TEMP);
        // Without the annual STD file the request is refused, and asking again after writing it
        // succeeds.
        refusal(() -> isas13.getResults(request("a", -10, 0, 3))); // read again once the STD file is there
        grid("ISAS13_CLIM_ann_STD_TEMP.nc", 1, 0.25f);
        ClimatologyResults results = isas13.getResults(request("a", -10, 0, 3));
        ClimatologyValues values = results.getClimatologyValues("a");
        assertEquals("TEMP of sea water", results.getParameterDescription());
        assertProfile(new float[] { 300, 400, 500 }, values.getParameterValues());
        // Deviations come from the annual STD file: 0.25 + 100 z.
        assertProfile(new float[] { 0.25f, 100.25f, 200.25f }, values.getStandardDeviations());
        // These files carry no counts, and every level reports 1 observation.
        assertArrayEquals(new int[] { 1, 1, 1 }, values.getNumberOfObservations());
    }

    @Test
    public void arivoReadsTheMeanFileAndTheAnnualStandardDeviations() throws Exception {
        // ARIVO reads one annual mean file and one annual STD file.
        grid("D2CA1S2_ann_TEMP.nc", 1, 20);
        grid("D2CA1S2_ann_STD_TEMP.nc", 1, 0.75f);
        ClimatologyValues values = ClimatologyFactory.get(ARIVO, ANNUAL, DEGREE_05, TEMP)
                .getResults(request("a", 10, 0, 1)).getClimatologyValues("a");
        // At (10, 0), y 1 and x 0, the mean is 20 + 10 + 100 z.
        assertProfile(new float[] { 30, 130, 230 }, values.getParameterValues());
        assertProfile(new float[] { 10.75f, 110.75f, 210.75f }, values.getStandardDeviations());
    }

    @Test
    public void minMaxReadsTheCellThatHoldsThePosition() throws Exception {
        // Rows 0, 1 and 2 hold cells 5, 17 and 42; cell 99 is listed in the cell file but has no
        // row here.
        NetcdfFiles.minMax(new File(folder.getRoot(), "TEMP_MIN_MAX.nc"), "temp", 5, 17, 42);
        NetcdfFiles.iseaCells(folder.getRoot(), "5 0 0\n17 45 90\n42 -60 -120\n99 -45 60\n");
        Climatology minMax = ClimatologyFactory.get(MIN_MAX, ANNUAL, ISEA_40962, TEMP);
        // (44, 91) is nearest the centre (45, 90), so cell 17.
        assertEquals(17, minMax.getIseaCellIndex(44, 91));
        ClimatologyResults results = minMax.getResults(request("north", 44, 91, 1), request("south", -59, -121, 1), request("absent", -45, 60, 1));

        assertEquals("minimum temp", results.getParameterDescription());
        ClimatologyValues north = results.getClimatologyValues("north");
        assertProfile(new float[] { 0, 10, 20 }, north.getDepths());
        // Cell 17 is row 1: min 10 + z, max 110 + z.
        assertProfile(new float[] { 10, 11, 12 }, north.getMinValues());
        assertProfile(new float[] { 110, 111, 112 }, north.getMaxValues());
        // (-59, -121) is nearest cell 42, row 2, so max 120 + z.
        assertProfile(new float[] { 120, 121, 122 }, results.getClimatologyValues("south").getMaxValues());
        assertEquals(0, results.getClimatologyValues("absent").getDepthsCount()); // a cell the file lacks
        // Min/max values refuse the mean and deviation getters.
        assertEquals(Climatology.ERROR_NOT_FOR_MIN_MAX, refusal(north::getStandardDeviations).getMessage());
        assertEquals(Climatology.ERROR_NOT_FOR_MIN_MAX, refusal(north::getParameterValues).getMessage());
    }

    @Test
    public void woa09At5DegreesReadsTheMnVariablesAndRefusesMinMaxGetters() throws Exception {
        // The 5deg file's mean variable is t_mn, offset 40.
        grid("temperature_annual_5deg.nc", 1, 40, 0.5f, 7);
        ClimatologyResults results = ClimatologyFactory.get(WOA09, ANNUAL, DEGREE_5, TEMP).getResults(request("a", -10, 0, 1));
        ClimatologyValues values = results.getClimatologyValues("a");
        assertProfile(new float[] { 40, 140, 240 }, values.getParameterValues());
        assertEquals(Climatology.ERROR_FOR_MIN_MAX_ONLY, refusal(values::getMinValues).getMessage());
        assertEquals(Climatology.ERROR_FOR_MIN_MAX_ONLY, refusal(values::getMaxValues).getMessage());
        // Asking for an id not among the requests is refused with UNKNOWN_REQUEST_ID followed by
        // the id.
        assertEquals(Climatology.UNKNOWN_REQUEST_ID + "b", refusal(() -> results.getClimatologyValues("b")).getMessage());
        // getIseaCellIndex is refused by a climatology other than MIN_MAX.
        assertEquals(Climatology.ERROR_NOT_FOR_MIN_MAX, refusal(() -> ClimatologyFactory.get(WOA13, ANNUAL, DEGREE_5, TEMP).getIseaCellIndex(0, 0)).getMessage());
    }

    @Test
    public void badRequestsAndMissingFilesAreRefused() throws Exception {
        Climatology monthly = ClimatologyFactory.get(WOA13, MONTHLY, DEGREE_1, TEMP);
        // An empty list and an empty varargs call are both refused.
        assertEquals(Climatology.ERROR_REQUEST_MANDATORY, refusal(() -> monthly.getResults(Collections.emptyList())).getMessage());
        assertEquals(Climatology.ERROR_REQUEST_MANDATORY, refusal(() -> monthly.getResults()).getMessage());
        // Two requests with one id are refused even with different period values.
        assertEquals(Climatology.ERROR_DUPLICATE_REQUEST_ID,
                refusal(() -> monthly.getResults(request("a", 0, 0, 1), request("a", 0, 0, 2))).getMessage());
        // Each message ends with the rejected value: 13 for monthly, 5 for seasonal, 2 for annual.
        assertEquals(Climatology.ERROR_MONTH + 13, refusal(() -> monthly.getResults(request("a", 0, 0, 13))).getMessage());
        assertEquals(Climatology.ERROR_SEASON + 5,
                refusal(() -> ClimatologyFactory.get(WOA13, SEASONAL, DEGREE_1, TEMP).getResults(request("a", 0, 0, 5))).getMessage());
        assertEquals(Climatology.ERROR_YEAR + 2,
                refusal(() -> ClimatologyFactory.get(WOA13, ANNUAL, DEGREE_1, TEMP).getResults(request("a", 0, 0, 2))).getMessage());
        // The folder has no cell file here, so building MIN_MAX is refused with a message naming
        // ISEA_40962.txt.
        assertTrue(refusal(() -> ClimatologyFactory.get(MIN_MAX, ANNUAL, ISEA_40962, TEMP)).getMessage().contains("ISEA_40962.txt"));
    }

    /**
     * The folder holds no data files, so the request fails, and the message must hold the path
     * tried, a separator followed by the file name.
     */
    private static void assertFileName(String name, Climatology climatology, int periodValue) {
        String message = refusal(() -> climatology.getResults(request("a", 0, 0, periodValue))).getMessage();
        assertTrue(message, message.contains(File.separator + name));
    }

    @Test
    public void eachClimatologyNamesTheFileOfAPeriodValue() {
        assertFileName("t01_01.nc", ClimatologyFactory.get(WOA13, MONTHLY, DEGREE_1, TEMP), 1);
        // Each climatology builds names its own way from parameter, period, resolution and period
        // value; seasonal WOA09 names one file, whatever the period value.
        assertFileName("o13_5d.nc", ClimatologyFactory.get(WOA13, SEASONAL, DEGREE_5, DOX1), 1);
        assertFileName("s00_04.nc", ClimatologyFactory.get(WOA13, ANNUAL, DEGREE_025, PSAL), 1);
        assertFileName("nitrate_seasonal_5deg.nc", ClimatologyFactory.get(WOA09, SEASONAL, DEGREE_5, NTRZ), 4);
        assertFileName("ISAS13FD_m12_PSAL.nc", ClimatologyFactory.get(ISAS13, MONTHLY, DEGREE_05, PSAL), 12);
        assertFileName("D2CA1S2_ann_PSAL.nc", ClimatologyFactory.get(ARIVO, ANNUAL, DEGREE_05, PSAL), 1);
    }
}
