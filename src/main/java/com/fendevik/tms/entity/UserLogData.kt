/*
 * Wraps a Data payload; extending BaseData lets it be passed to IBaseView.onSuccess.
 */
package com.fendevik.tms.entity

data class UserLogData(val data: Data) : BaseData() {

}
