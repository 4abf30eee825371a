// Replacement for the BigDate class of the cmp.business date library, written for FollowMe:
// only the members the diary calls, over java.time. A date is held as its ordinal, the number
// of days since 1970-01-01, which is how DateTime mixes it with System time.
package cmp.business;

import java.time.DateTimeException;
import java.time.LocalDate;

public class BigDate
{
	private final LocalDate date;

	public BigDate (int ordinal)
	{
		date = LocalDate.ofEpochDay (ordinal);
	}

	public int getYYYY ()
	{
		return date.getYear ();
	}

	public int getMM ()
	{
		return date.getMonthValue ();
	}

	public int getDD ()
	{
		return date.getDayOfMonth ();
	}

	public String toString ()
	{
		return date.toString ();
	}

	public static boolean isValid (int yyyy, int mm, int dd)
	{
		try
		{
			LocalDate.of (yyyy, mm, dd);
			return true;
		}
		catch (DateTimeException e)
		{
			return false;
		}
	}

	public static int toOrdinal (int yyyy, int mm, int dd)
	{
		return (int) LocalDate.of (yyyy, mm, dd).toEpochDay ();
	}
}
