/*
 * Tests the ClimatologyRequest conversions from monthly to seasonal, monthly to annual and
 * seasonal to annual values. Each conversion comes in single, array and list forms. convert runs
 * all three on the same requests, checks that they agree and that only the period value changes,
 * and returns the converted values. Values out of range must be refused with the month or season
 * message followed by the value.
 */
package fenneza.result;

import static org.junit.Assert.*;

import fenneza.Climatology;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import org.junit.Test;

public class ClimatologyRequestTest {

    /**
     * Requests r0, r1 and so on share one position, so they differ only by id and period value.
     */
    private static List<ClimatologyRequest> requests(int... periodValues) {
        ClimatologyRequest[] reqs = new ClimatologyRequest[periodValues.length];
        for (int i = 0; i < reqs.length; i++) reqs[i] = new ClimatologyRequest("r" + i, 45.5f, -3.25f, periodValues[i]);
        return Arrays.asList(reqs);
    }

    /** Converts with the single, varargs and list forms, which must agree. */
    private static int[] convert(Function<ClimatologyRequest, ClimatologyRequest> single,
            Function<ClimatologyRequest[], ClimatologyRequest[]> array,
            Function<List<ClimatologyRequest>, ClimatologyRequest[]> list, int... periodValues) {
        List<ClimatologyRequest> in = requests(periodValues);
        ClimatologyRequest[] byArray = array.apply(in.toArray(new ClimatologyRequest[0]));
        ClimatologyRequest[] byList = list.apply(in);
        int[] out = new int[in.size()];
        for (int i = 0; i < out.length; i++) {
            ClimatologyRequest converted = single.apply(in.get(i));
            assertEquals(converted, byArray[i]);
            assertEquals(converted, byList[i]);
            // Equality with a fresh request of the same id and position shows that only the period
            // value was changed.
            assertEquals(new ClimatologyRequest("r" + i, 45.5f, -3.25f, converted.getPeriodValue()), converted);
            out[i] = converted.getPeriodValue();
        }
        return out;
    }

    /**
     * fail throws AssertionError, which this catch does not take, so a call that is not refused
     * fails the test.
     */
    private static void assertRefused(String message, Runnable action) {
        try {
            action.run();
            fail("not refused");
        } catch (UnsupportedOperationException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void monthlyToSeasonalGroupsMonthsByThree() {
        // Months 1 to 3 become season 1, 4 to 6 season 2, and so on up to 10 to 12 as season 4.
        assertArrayEquals(new int[] { 1, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 4 }, convert(ClimatologyRequest::MONTHLYtoSEASONAL,
                ClimatologyRequest::MONTHLYtoSEASONAL, ClimatologyRequest::MONTHLYtoSEASONAL, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12));
        // A single bad month refuses the whole list, and the message names 13.
        assertRefused(Climatology.ERROR_MONTH + 13, () -> ClimatologyRequest.MONTHLYtoSEASONAL(requests(1, 13)));
    }

    @Test
    public void monthlyToAnnualChecksMonths() {
        assertArrayEquals(new int[] { 1, 1 }, convert(ClimatologyRequest::MONTHLYtoANNUAL,
                ClimatologyRequest::MONTHLYtoANNUAL, ClimatologyRequest::MONTHLYtoANNUAL, 1, 12));
        // Month 0 is refused like 13, with 0 in the message.
        assertRefused(Climatology.ERROR_MONTH + 0, () -> ClimatologyRequest.MONTHLYtoANNUAL(requests(0).get(0)));
    }

    @Test
    public void seasonalToAnnualChecksSeasonsInEveryForm() {
        assertArrayEquals(new int[] { 1, 1, 1, 1 }, convert(ClimatologyRequest::SEASONALtoANNUAL,
                ClimatologyRequest::SEASONALtoANNUAL, ClimatologyRequest::SEASONALtoANNUAL, 1, 2, 3, 4));
        String message = Climatology.ERROR_SEASON + 5;
        // The single, array and list forms each check the season, so 5 is refused by all three
        // with the same message.
        assertRefused(message, () -> ClimatologyRequest.SEASONALtoANNUAL(requests(5).get(0)));
        assertRefused(message, () -> ClimatologyRequest.SEASONALtoANNUAL(requests(5).toArray(new ClimatologyRequest[0])));
        assertRefused(message, () -> ClimatologyRequest.SEASONALtoANNUAL(requests(5)));
    }

    @Test
    public void requestsOfOnePeriodValueCompareAlikeBothWays() {
        List<ClimatologyRequest> reqs = requests(3, 3);
        // For two requests of equal period value, compareTo must give opposite signs in the two
        // directions, or zero both ways.
        assertEquals(-Integer.signum(reqs.get(0).compareTo(reqs.get(1))), Integer.signum(reqs.get(1).compareTo(reqs.get(0))));
    }
}
