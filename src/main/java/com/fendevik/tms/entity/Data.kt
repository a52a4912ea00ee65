/*
 * Holds the fields of a user session: token, user id, role, permission flag and three status
 * flags.
 */
package com.fendevik.tms.entity

data class Data(
        val isFocusSupplies: Boolean,
        val isNoMember: Boolean,
        val isNoMerchant: Boolean,
        val permissions: Boolean,
        val role: Int,
        val token: String,
        val userId: Int
) {
}
