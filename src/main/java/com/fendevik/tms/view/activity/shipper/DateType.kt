/*
 * Picks the time unit, week or month, that dates are grouped by.
 */
package com.fendevik.tms.view.activity.shipper

enum class DateType {
    /**
     * 以周为单位
     */
    WEEK,

    /**
     * 以月为单位
     */
    MONTH
}
