package jp.co.velrevo.fleekform.util;

import java.util.Comparator;

class NumericStringComparator : Comparator<String?> {
    /**
     * Arguments are swapped to sort descending, e.g. "10" before "9"; null or non-numeric input
     * throws NumberFormatException.
     */
    override fun compare(p1: String?, p2: String?): Int {
        return compareValues(
                // Descending numeric order.
                Integer.parseInt(p2),
                Integer.parseInt(p1)
        )
    }
}
