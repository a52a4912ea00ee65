/*
 * Holds the account and password of a login, both required non-null Strings.
 */
package com.fendevik.tms.reentity

data class ReLoginDataEntity(
        val account: String,
        val password: String
) {
}
