/*
 * Checks RecurrenceRule.next, which takes the series start and the last occurrence and returns the
 * next one, or null once the count is used up, plus DateTime validation, differences and carry
 * past year end.
 */
package UK.ac.seltavia.ics.followme.diary;

import static org.junit.Assert.*;
import org.junit.Test;

/** Recurrence and date/time rules the alarms rest on (draft: needs cmp.business.BigDate). */
public class RecurrenceRuleTest {

    private static String next (String rule, String start, String last) {
	DateTime t = new RecurrenceRule(rule).next(new DateTime(start), new DateTime(last));
	return t == null ? null : t.toString();
    }

    @Test public void weeklyAndCount () {
	assertEquals("2026-01-08T09:00:00", next("W1", "2026-01-01T09:00", "2026-01-01T09:00"));
	// W2 steps two weeks from the start; W1 #2 allows two occurrences, so after the second there
	// is none.
	assertEquals("2026-01-15T09:00:00", next("W2 #3", "2026-01-01T09:00", "2026-01-01T09:00"));
	assertNull(next("W1 #2", "2026-01-01T09:00", "2026-01-08T09:00"));
    }

    @Test public void monthEndsAndLeapYears () {
	// A month-end start clamps to the last day of a shorter month, 29 in a leap February, yet
	// returns to 31 in March because steps count from the start.
	assertEquals("2024-02-29T08:00:00", next("MD1", "2024-01-31T08:00", "2024-01-31T08:00"));
	assertEquals("2023-02-28T08:00:00", next("MD1", "2023-01-31T08:00", "2023-01-31T08:00"));
	assertEquals("2024-03-31T08:00:00", next("MD1", "2024-01-31T08:00", "2024-02-29T08:00"));
	assertEquals("2025-02-28T08:00:00", next("YM1", "2024-02-29T08:00", "2024-02-29T08:00"));
	// YM4 from a leap day lands on the leap day four years on.
	assertEquals("2028-02-29T08:00:00", next("YM4", "2024-02-29T08:00", "2024-02-29T08:00"));
    }

    @Test public void dateTimeRules () {
	assertEquals(3600000L, DateTime.millisDifference(new DateTime("2024-02-28T23:30"), new DateTime("2024-02-29T00:30")));
	try { new DateTime("2023-02-29"); fail(); } catch (IllegalArgumentException expected) { }
	new DateTime("2024-02-29");
	DateTime t = new DateTime("2024-12-31T23:00");
	t.addMillis(2 * 3600000);
	assertEquals("2025-01-01T01:00:00", t.toString());
    }
}
