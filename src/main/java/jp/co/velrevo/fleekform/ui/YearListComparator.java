/*
 * Gives year strings the same numeric descending order, for SearchClickListener.
 */
package jp.co.velrevo.fleekform.ui;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class YearListComparator implements Comparator<String> {

    @Override
    public int compare(String o1, String o2) {
        // A non-numeric year string throws NumberFormatException.
        return ComparisonsKt.compareValues(Integer.parseInt(o2), Integer.parseInt(o1));
    }

}
