package UK.ac.seltavia.ics.followme.trader;

/**
 * The type of a constraint expression node. Ids: 0 boolean, 1 short, 2 unsigned short,
 * 3 long, 4 unsigned long, 5 float, 6 double (the ids Value.convert takes).
 */
public class ValueType {
    private int m_id;

    public ValueType(int id) {
        m_id = id;
    }

    public int getId() {
        return m_id;
    }

    /**
     * The common type two operands are converted to: the wider of the two numeric ids.
     */
    public static int promote(int type1, int type2) {
        return Math.max(type1, type2);
    }

    public String toString() {
        return String.valueOf(m_id);
    }
}
