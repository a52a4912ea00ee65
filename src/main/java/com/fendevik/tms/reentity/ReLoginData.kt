/*
 * Wraps the login account and password as data, extending BaseRequestData.
 */
package com.fendevik.tms.reentity

data class ReLoginData(val data: ReLoginDataEntity) : BaseRequestData() {

}
