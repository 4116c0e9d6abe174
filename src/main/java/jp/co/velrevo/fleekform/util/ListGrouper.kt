/*
 * Groups forms by year into a map from year to months, keeping years in first-seen order and
 * keeping duplicate months; an empty list gives an empty map.
 */
@file:JvmName("ListGrouper")

package jp.co.velrevo.fleekform.util;

import jp.co.velrevo.fleekform.model.Form;

fun List<Form>.groupByKey(): Map<String, List<String?>> {
    var keyValuePairs = mapOf<String, List<String?>>()

    this.forEach {
        keyValuePairs = keyValuePairs.toMutableMap()

        if (keyValuePairs.keys.contains(it.year)) {
            // The list is sorted again each time a month is added: "3" then "11" becomes ["11",
            // "3"].
            keyValuePairs[it.year] = keyValuePairs[it.year]!!
                    .toMutableList()
                    .apply { add(it.month) }
                    .sortedWith(NumericStringComparator()) // Reverse order
        } else {
            keyValuePairs[it.year] = listOf(it.month)
        }
    }
    return keyValuePairs
}
