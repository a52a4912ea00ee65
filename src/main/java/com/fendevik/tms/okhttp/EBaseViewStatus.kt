/*
 * Lists the three states that IBaseView.getBaseViewStatus reports: success, loading or error.
 */
package com.fendevik.tms.okhttp

enum class EBaseViewStatus {
    SUCCESS,
    LOADING,
    ERROR
}
