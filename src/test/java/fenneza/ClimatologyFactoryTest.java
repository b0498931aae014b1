/*
 * Checks the factory against every combination of climatology id, period, resolution and
 * parameter. A combination that exists reports is built with the right id and min/max flag, and
 * every other combination is refused with exactly the text errorExistence returns. A one-line cell
 * file is written into the temporary folder and set as the MIN_MAX directory first, because
 * building MIN_MAX without that file is refused. A second test checks how period, parameter and
 * resolution names are read.
 */
package fenneza;

import static fenneza.Climatology.CLIMATOLOGY_ID.*;
import static fenneza.Climatology.CLIMATOLOGY_PERIOD.*;
import static fenneza.Climatology.CLIMATOLOGY_RESOLUTION.*;
import static fenneza.Climatology.GF3_PARAMETER.*;
import static org.junit.Assert.*;

import fenneza.Climatology.CLIMATOLOGY_ID;
import fenneza.Climatology.CLIMATOLOGY_PERIOD;
import fenneza.Climatology.CLIMATOLOGY_RESOLUTION;
import fenneza.Climatology.GF3_PARAMETER;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ClimatologyFactoryTest {

    /**
     * A fresh folder for each test, removed afterwards; only MIN_MAX is pointed at it here.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void getBuildsWhatExistsAndRefusesTheRest() throws Exception {
        // A single cell, index 1 at latitude 0 and longitude 0, is enough for every MIN_MAX
        // combination to be built.
        NetcdfFiles.iseaCells(folder.getRoot(), "1 0 0\n");
        ClimatologyFactory.setDirectory(MIN_MAX, folder.getRoot().getPath() + File.separator);
        int built = 0;
        for (CLIMATOLOGY_ID id : CLIMATOLOGY_ID.values())
            for (CLIMATOLOGY_PERIOD period : CLIMATOLOGY_PERIOD.values())
                for (CLIMATOLOGY_RESOLUTION resolution : CLIMATOLOGY_RESOLUTION.values())
                    for (GF3_PARAMETER parameter : GF3_PARAMETER.values()) {
                        // The two branches prove that exists and get agree both ways: no existing
                        // combination throws and no missing one is built.
                        if (ClimatologyFactory.exists(id, period, resolution, parameter)) {
                            Climatology climatology = ClimatologyFactory.get(id, period, resolution, parameter);
                            assertEquals(id, climatology.getId());
                            // Only climatologies of the MIN_MAX id report isMinMax.
                            assertEquals(id == MIN_MAX, climatology.isMinMax());
                            built++;
                            // Built combinations skip the refusal check below.
                            continue;
                        }
                        try {
                            ClimatologyFactory.get(id, period, resolution, parameter);
                            fail("built " + id + " " + period + " " + resolution + " " + parameter);
                        } catch (UnsupportedOperationException e) {
                            // The refusal text must equal errorExistence for the same four values,
                            // so a change to one must be made in the other too.
                            assertEquals(ClimatologyFactory.errorExistence(id, period, resolution, parameter), e.getMessage());
                        }
                    }
        // ARIVO, ISAS13 and MIN_MAX: 2 periods or 1, one resolution, TEMP and PSAL; WOA09: 3 periods,
        // 2 resolutions, 8 parameters; WOA13 the same and TEMP and PSAL at 0.25 degree
        assertEquals(4 + 4 + 2 + 48 + 48 + 6, built);
        // Quarter-degree WOA13 is among the six extra combinations counted above, and get builds
        // it as a Woa13 instance.
        assertEquals(Woa13.class, ClimatologyFactory.get(WOA13, SEASONAL, DEGREE_025, PSAL).getClass());
        // The message names id, resolution, period and parameter by their constant names, in that
        // order.
        assertEquals("NONE climatology with DEGREE_1 resolution for ANNUAL period and parameter TEMP doesn't exist",
                ClimatologyFactory.errorExistence(CLIMATOLOGY_ID.NONE, ANNUAL, DEGREE_1, TEMP));
    }

    /**
     * getParameter and getPeriod ignore case and return null for unknown names, while
     * getResolution accepts only the exact text getResolutionValue gives, so "1.0" is not read as
     * one degree.
     */
    @Test
    public void namesAreReadIgnoringCaseAndResolutionsExactly() {
        assertEquals(TEMP, Climatology.getParameter("temp"));
        assertNull(Climatology.getParameter("temperature"));
        assertEquals(MONTHLY, Climatology.getPeriod("Monthly"));
        assertNull(Climatology.getPeriod("daily"));
        assertNull(Climatology.getResolution("1.0"));
        // Round trip for each resolution except NONE, which has no text and would give null.
        for (CLIMATOLOGY_RESOLUTION resolution : CLIMATOLOGY_RESOLUTION.values())
            if (resolution != CLIMATOLOGY_RESOLUTION.NONE) assertEquals(resolution, Climatology.getResolution(Climatology.getResolutionValue(resolution)));
        assertNull(Climatology.getResolutionValue(CLIMATOLOGY_RESOLUTION.NONE));
        // For example DEGREE_025 is written as 0.25.
        assertEquals("0.25", Climatology.getResolutionValue(DEGREE_025));
    }
}
