package com.fendevik.tms.okhttp

import com.fendevik.tms.entity.BaseData

interface IBaseView {
    /**
     * reqMethod tells the view which request the result belongs to.
     */
    fun onSuccess(data: BaseData, reqMethod: String)

    fun showMessage(message: String)

    /**
     * A refusal (data is the refusing body) or a failed request (data is null).
     */
    fun onFailure(data: BaseData?, reqMethod: String)

    fun showError(errMsg: String)

    fun showLoading()

    fun hideLoading()

    /**
     * Reports the view's current state so callers can react to it.
     */
    fun getBaseViewStatus(): EBaseViewStatus

    /**
     * Runs after every request, whatever its outcome.
     */
    fun onRequestFinish(reqMethod: String) {}
}
