/*
 * Orders month strings by their numeric value, highest first.
 */
package jp.co.velrevo.fleekform.ui;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class MonthDescendingComparator implements Comparator<String> {

    @Override
    public int compare(String lhs,String rhs) {
        // For example, "12" sorts before "9"; a non-numeric string throws NumberFormatException.
        return ComparisonsKt.compareValues(Integer.parseInt(rhs), Integer.parseInt(lhs));
    }
}
