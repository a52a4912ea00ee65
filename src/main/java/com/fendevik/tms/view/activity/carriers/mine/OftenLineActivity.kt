/*
 * Shows the user's frequent routes as a paged list with pull-to-refresh and load-more, and lets
 * each route be edited or cancelled. requestRoutePage posts the inherited pageNum and pageSize to
 * "oftenRunRoute/page". The reply returns to onSuccess or showError, keyed by the command string.
 * pageNum and total are shared state, so each path that reloads sets pageNum first. A cancel posts
 * to "oftenRunRoute/cancel", and the list is reloaded from page one whether the cancel succeeds or
 * fails.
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
import com.fendevik.tms.entity.OftenLineListData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.ReCommonData
import com.fendevik.tms.reentity.ReCommonPageData
import com.fendevik.tms.utils.ToastUtil
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.view.activity.base.BaseActivity
import com.fendevik.tms.view.adapter.OftenLineAdapter
import com.fendevik.tms.view.ui.dialog.MyConfirmDialog
import kotlinx.android.synthetic.main.activity_often_line.*
import org.simple.eventbus.Subscriber

class OftenLineActivity:BaseActivity() {


    /**
     * Assigned in initRecyclerView and read by onSuccess and the click listener, so it must exist
     * before the first page reply is handled.
     */
    lateinit var adapter: OftenLineAdapter

    override fun initListeners(){
        requestRoutePage()
    }

    override fun initView(){
        initRefreshLayout()
        initRecyclerView()

        // Opens the route editor without extras, for a new route.
        showRightButton("添加路线", View.OnClickListener {
            openActivity(AddModifyOftenLineActivity::class.java)
        })
    }

    /**
     * Any event-bus post with this tag reloads from page one; the payload string is not used.
     */
    @Subscriber(tag = "refreshOftenLine")
    fun refreshOftenLine(str: String){
        pageNum = 1
        requestRoutePage()
    }

    /**
     * Uses the current pageNum as is, so callers adjust it before calling.
     */
    fun requestRoutePage(){
        var data  = ReCommonPageData()
        var bean = ReCommonPageData.PageRequestVoBean()
        bean.pageSize = pageSize
        bean.pageNum = pageNum
        data.pageRequestVo = bean
        // The path string is echoed back as cmd and must match the branches in onSuccess and
        // showError.
        NetUtils.postJsonWithPlainCallback(this,context,OftenLineListData::class.java,data,"oftenRunRoute/page")
    }

    fun initRecyclerView(){
        adapter = OftenLineAdapter(context)
        rv_content.adapter = adapter
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                when(view?.id){
                    R.id.iv_modify->{
                        var bundle:Bundle? = Bundle()
                        // The editor gets the id and the start and end addresses as three separate
                        // extras, not the whole row object.
                        bundle?.putLong("id",this@OftenLineActivity.adapter.data[position]!!.id)
                        bundle?.putString("startAdd",this@OftenLineActivity.adapter.data[position]!!.beginAddress)
                        bundle?.putString("endAdd",this@OftenLineActivity.adapter.data[position]!!.receiveAddress)
                        openActivityWithBundle(AddModifyOftenLineActivity::class.java,bundle)
                    }

                    R.id.iv_delete ->{
                        var dialog = MyConfirmDialog(context, "确认要删除吗", object:MyConfirmDialog.IMyConfirmDialogCallBack{
                            override fun onConfirm() {
                                // onItemRemoved changes nothing, so the id read next still belongs
                                // to the row the user confirmed.
                                onItemRemoved(position)
                                cancelRoute(this@OftenLineActivity.adapter.data[position]!!.id)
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
                requestRoutePage()
            }

        })
        srl_content.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // total holds the total page count from the last reply; past it no request is
                // sent and load-more is closed.
                if(pageNum < total){
                    pageNum++
                    requestRoutePage()
                }else{
                    finishRefreshingNoMore(srl_content)
                }
            }

        })
    }

    fun cancelRoute(id:Long){
        var data = ReCommonData()
        data.id = id
        NetUtils.postJsonWithPlainCallback(this,context,BaseData::class.java,data,"oftenRunRoute/cancel")    }

    override fun onSuccess(data: BaseData, cmd: String) {
        when(cmd){
            "oftenRunRoute/page" ->{
                var baseData: OftenLineListData = data as OftenLineListData
                // Server paging values replace the local ones. For example, pages=2 with pageNum=1
                // allows one load-more, for page 2.
                total = baseData.data.pages
                pageNum = baseData.data.pageNum

                // A first page reopens load-more and closes it again if it holds fewer than
                // pageSize rows, for example 4 rows with a pageSize of 10.
                if(pageNum == 1){
                    srl_content.setNoMoreData(false)
                    if(!Tools.isListEmpty(baseData.data.list)) {
                        adapter.setNewData(baseData.data.list)
                        if (baseData.data.list.size < pageSize) {
                            srl_content.setNoMoreData(true)
                        }
                    }else{
                        // The adapter is emptied before the empty view is set, so old rows don't
                        // linger.
                        adapter.setNewData(null)
                        adapter.setEmptyView(Tools.createEmptyView(context))
                    }
                }else{
                    // Later pages are appended; an empty one only shows a toast.
                    if(!Tools.isListEmpty(baseData.data.list)) {
                        adapter.addData(baseData.data.list)
                    }else{
                        ToastUtil.showToast(context,"暂无更多数据")
                    }
                }
            }
            "oftenRunRoute/cancel" ->{
                // The list is reloaded from page one rather than having the cancelled row removed
                // locally.
                pageNum = 1
                requestRoutePage()
            }
        }
    }

    override fun showError(cmd: String) {
        when(cmd){
            "oftenRunRoute/page" ->{
                // A failed load-more gives back its page, so the next one asks for the same page again.
                if (pageNum > 1) pageNum--
                finishRefreshOrLoadMore(srl_content)
            }
            "oftenRunRoute/cancel" ->{
                // A failed cancel also reloads page one, so the list matches the server's state
                // whichever way the call ended.
                pageNum = 1
                requestRoutePage()
            }

        }
    }

    override fun getPageTitle(): String {
        return "常跑路线"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_often_line
    }

    override fun initData() {
    }
}
