package com.fendevik.tms.okhttp

import com.fendevik.tms.entity.BaseData

interface IBaseView {
    /**
     * reqMethod tells the view which request the result belongs to.
     */
    fun onSuccess2(data: BaseData, reqMethod: String)

    fun showMessage(message: String)

    fun onFailure(data: BaseData, reqMethod: String)

    fun showError(errMsg: String)

    fun showLoading()

    fun hideLoading()

    /**
     * Reports the view's current state so callers can react to it.
     */
    fun getBaseViewStatus(): EBaseViewStatus
}
