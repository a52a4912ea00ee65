package com.fendevik.tms.reentity

/**
 * Request body with a page selector; pageRequestVo stays null (and out of the JSON) until set.
 */
open class BaseRequestPageData : BaseRequestData() {
    /**
     * Left null, the selector is left out of the JSON entirely, not sent as an empty object.
     */
    var pageRequestVo: PageRequestVoEntity? = null

    /**
     * Page number (from 1) and rows per page.
     */
    data class PageRequestVoEntity(val pageNum: Int, val pageSize: Int) : java.io.Serializable
}
