/*
 * Shows the user's saved addresses as a paged list with pull-to-refresh and load-more, and lets
 * each row be edited or deleted. Every list load goes through requestAddressPage, which posts the
 * inherited pageNum and pageSize to "userAddress/page". The reply comes back to onSuccess or
 * showError, keyed by that command string. pageNum and total are shared by the refresh listeners,
 * the event-bus handler and the reply handlers, so each reload sets pageNum before it sends the
 * request. A delete posts to "userAddress/delete" and, on success, reloads from page one.
 */
package com.fendevik.tms.view.activity.carriers.mine

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.OftenAddressListData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.ReCommonData
import com.fendevik.tms.reentity.ReCommonPageData
import com.fendevik.tms.utils.ToastUtil
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.utils.showToast
import com.fendevik.tms.view.activity.base.BaseActivity
import com.fendevik.tms.view.adapter.OftenAddressAdapter
import com.fendevik.tms.view.ui.dialog.MyConfirmDialog
import kotlinx.android.synthetic.main.activity_often_address.*
import org.simple.eventbus.Subscriber

class OftenAddressActivity:BaseActivity() {


    /**
     * Assigned in initRecyclerView; onSuccess and the click listener use it, so it must be set
     * before any page reply arrives or the lateinit access throws.
     */
    lateinit var adapter: OftenAddressAdapter

    override fun initListeners(){
        requestAddressPage()
    }

    override fun initView(){
        initRefreshLayout()
        initRecyclerView()

        // This button opens the editor with no bundle, for a new address; the edit icon passes
        // "dataBean" instead.
        showRightButton("新增地址", View.OnClickListener {
            openActivity(AddModifyOftenAddressActivity::class.java)
        })
    }

    /**
     * Any event-bus post with this tag reloads from page one; the string payload is ignored.
     */
    @Subscriber(tag = "refreshOftenAddress")
    fun refreshOftenAddress(str: String){
        pageNum = 1
        requestAddressPage()
    }

    /**
     * Sends whatever pageNum currently holds, so callers set it first: 1 for a reload, one more
     * than before for load-more.
     */
    fun requestAddressPage(){
        var data = ReCommonPageData()
        var bean = ReCommonPageData.PageRequestVoBean()
        bean.pageSize = pageSize
        bean.pageNum = pageNum
        data.pageRequestVo = bean

        // The reply is parsed as OftenAddressListData and handed back with this path as cmd, so
        // the string must match the branches in onSuccess and showError.
        NetUtils.postJsonWithPlainCallback(this,context,OftenAddressListData::class.java,data,
            "userAddress/page")
    }

    fun initRecyclerView(){
        adapter = OftenAddressAdapter(context)
        rv_content.adapter = adapter
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                when(view?.id){
                    R.id.iv_modify-> {
                        var bundle: Bundle? = Bundle()
                        // The whole row object is passed serialized under "dataBean", so the
                        // editor gets every field of the address.
                        var dataBean = this@OftenAddressActivity.adapter.data[position]!!
                        bundle?.putSerializable("dataBean",dataBean)
                        openActivityWithBundle(AddModifyOftenAddressActivity::class.java,bundle)
                    }
                    R.id.iv_delete->{
                        var dialog = MyConfirmDialog(context, "确认要删除吗", object:MyConfirmDialog.IMyConfirmDialogCallBack{
                            override fun onConfirm() {
                                // onItemRemoved leaves the list untouched, so position still
                                // indexes the confirmed row when its id is read; the row leaves
                                // the screen only when the page-one reload after the delete
                                // arrives.
                                onItemRemoved(position)
                                deleteAddress(this@OftenAddressActivity.adapter.data[position]!!.id)
                            }

                            override fun onCancel() {

                            }
                        })
                        dialog.show()
                    }
                }
            }

        })
    }

    open fun onItemRemoved(position: Int){

    }

    fun initRefreshLayout(){
        srl_content.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                pageNum = 1
                requestAddressPage()
            }

        })
        srl_content.setOnLoadMoreListener(object :OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // total holds the total page count from the last reply; past it no request is
                // sent and load-more is closed.
                if(pageNum < total){
                    pageNum++
                    requestAddressPage()
                }else{
                    finishRefreshingNoMore(srl_content)
                }
            }

        })
    }

    fun deleteAddress(id:Long){
        var data = ReCommonData()
        data.id = id
        NetUtils.postJsonWithPlainCallback(this,context,BaseData::class.java,data,"userAddress/delete")
    }

    override fun onSuccess(data: BaseData, cmd: String) {
        when(cmd){
            "userAddress/page" -> {
                var baseData: OftenAddressListData = data as OftenAddressListData
                // Server values overwrite the local paging state. For example, pages=3 with
                // pageNum=2 lets exactly one more load-more ask for page 3.
                total = baseData.data.pages
                pageNum = baseData.data.pageNum

                // Page one replaces the list and reopens load-more. A short first page, say 7 rows
                // with pageSize 10, closes load-more at once.
                if(pageNum == 1){
                    srl_content.setNoMoreData(false)
                    if(!Tools.isListEmpty(baseData.data.list)){
                        adapter.setNewData(baseData.data.list)
                        if(baseData.data.list.size < pageSize){
                            srl_content.setNoMoreData(true)
                        }
                    }else{
                        // Clearing the data before the empty view is set keeps stale rows from
                        // showing under it.
                        adapter.setNewData(null)
                        adapter.setEmptyView(Tools.createEmptyView(context))
                    }

                }else{
                    // Later pages are appended; an empty later page only raises a toast and leaves
                    // the list as it was.
                    if(!Tools.isListEmpty(baseData.data.list)) {
                        adapter.addData(baseData.data.list)
                    }else{
                        ToastUtil.showToast(context,"暂无更多数据")
                    }
                }
            }
            "userAddress/delete" ->{
                showToast(this,"删除成功")
                // After a delete the list is rebuilt from page one, not patched locally.
                pageNum = 1
                requestAddressPage()
            }
        }
    }

    override fun showError(cmd: String) {
        when(cmd){
            "userAddress/page" ->{
                // Only the refresh or load-more spinner is stopped; a failed delete has no branch
                // and shows nothing here. A failed load-more gives back its page, so the next one
                // asks for the same page again.
                if (pageNum > 1) pageNum--
                finishRefreshOrLoadMore(srl_content)
            }

        }
    }

    override fun getPageTitle(): String {
        return "常用地址"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_often_address
    }

    override fun initData() {
    }
}
