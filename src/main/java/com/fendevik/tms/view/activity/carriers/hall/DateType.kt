/*
 * Selects whether the quick range in CarriesDataActivity is a week or a month.
 */
package com.fendevik.tms.view.activity.carriers.hall

enum class DateType {
    WEEK,
    MONTH
}
