/*
 * Holds the parameters for common requests on top of the paging fields of BaseRequestPageData.
 * Every field is mutable, nullable and starts as null, so a caller sets only the ones a request
 * needs and leaves the rest unset.
 */
package com.fendevik.tms.reentity

class ReCommonData : BaseRequestPageData() {
    /**
     * The code, name and both ids have no fixed pairing with any one request; any subset may be
     * set.
     */
    var code: String? = null
    var name: String? = null
    var id: Long? = null
    var pId: Long? = null

    /**
     * The statement number and device token follow the same rule: they stay null unless set.
     */
    var statementNo: String? = null
    var deviceToken: String? = null

    /*** 手机号 */
    var mobile: String? = null

    /*** 任务单号 */
    var scheduleNo: String? = null

    /*** 运单号 */
    var waybillNo: String? = null

    /*** 货源id */
    var itemId: Long? = null;
    /*** 货主编号 */
    var ownerNo: String? = null;

    /*** 订单号 */
    var orderNo: String? = null;
    /*** 报价记录编号 */
    var biddingNo: String? = null;
    /*** 状态 */
    var status: Int? = null;

    /*** 操作记录类型 */
    var recordType: Int? = null;
    /*** 备注 */
    var note: String? = null;

    /*** 运单推送状态 */
    var orderPushStatus:Int? = null;
}
