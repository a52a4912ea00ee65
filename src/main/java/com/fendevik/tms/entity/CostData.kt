/*
 * Holds one cost line: its type, item cost and total cost, all kept as Strings.
 */
package com.fendevik.tms.entity

data class CostData(
        val costType: String,
        val itemCost: String,
        val totalCost: String
) {
}
