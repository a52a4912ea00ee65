/*
 * Shows the user's drivers in a paged, pull-to-refresh list and lets them add, edit or delete a
 * driver, or pick one when the screen is opened for selection. requestPage sends the current
 * pageNum and pageSize under "driverInfo/page". onSuccess replaces the rows for page 1 and appends
 * them for later pages. A delete response, a delete error and the "refreshDriverList" event all
 * reset pageNum to 1 and reload. The extras read in onExtrasReceived decide whether a row tap
 * returns a driver through the event bus and closes the screen.
 */
package com.fendevik.tms.view.activity.carriers.mine

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.DriverInfoData
import com.fendevik.tms.entity.DriverMaterialData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.ReCommonData
import com.fendevik.tms.reentity.ReCommonPageData
import com.fendevik.tms.utils.ToastUtil
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.view.activity.base.BaseActivity
import com.fendevik.tms.view.adapter.DriverMaterialAdapter
import com.fendevik.tms.view.ui.dialog.MyConfirmDialog
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class DriverMaterialActivity : BaseActivity() {
    /**
     * Read from the "comeFromSelect" extra; only when true does a row tap post the driver and
     * finish.
     */
    private var comeFromSelect: Boolean = false //是否是选择司机
    private lateinit var adapter: DriverMaterialAdapter
    /**
     * Comes from the "mPosition" extra, not from the list, and is passed back unchanged in the
     * posted DriverInfoData.
     */
    private var position: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_driver_material
    }

    override fun onSuccess(data: BaseData, cmd: String) {
        when (cmd) {
            "driverInfo/page" -> {
                val materialData = data as DriverMaterialData
                // total is the server's page count, which the load-more listener compares pageNum
                // against; pageNum is taken from the response.
                total = materialData.data.pages
                pageNum = materialData.data.pageNum
                // Page 1 clears the no-more flag, then sets it again when the page is short: for
                // example 7 rows with a pageSize of 10 means no further page is offered.
                if (pageNum == 1) {
                    findViewById<SmartRefreshLayout>(R.id.srl_content).setNoMoreData(false)
                    if (!Tools.isListEmpty(materialData.data.list)) {
                        adapter.setNewData(materialData.data.list)
                        if (materialData.data.list.size < pageSize) {
                            findViewById<SmartRefreshLayout>(R.id.srl_content).setNoMoreData(true)
                        }
                    } else {
                        // An empty first page clears the old rows and shows the empty view
                        // instead.
                        adapter.run {
                            setNewData(null)
                            emptyView = Tools.createEmptyView(context)
                        }
                    }
                } else {
                    // A later page is appended; an empty later page leaves the rows unchanged and
                    // only shows a toast.
                    if (!Tools.isListEmpty(materialData.data.list)) {
                        adapter.addData(materialData.data.list)
                    } else ToastUtil.showToast(context, "暂无更多数据")
                }
            }
            "driverInfo/delete" -> {
                // After a delete the list is reloaded from page 1, so any pages already loaded are
                // dropped and fetched again.
                pageNum = 1
                requestPage()
            }
        }
    }

    override fun showError(cmd: String) {
        when (cmd) {
            // A failed load-more gives back its page, so the next one asks for the same page again.
            "driverInfo/page" -> {
                if (pageNum > 1) pageNum--
                finishRefreshOrLoadMore(findViewById<SmartRefreshLayout>(R.id.srl_content))
            }
            "driverInfo/delete" -> {
                // A failed delete also reloads page 1, so the rows match the server again.
                pageNum = 1
                requestPage()
            }
        }
    }

    override fun initData() {
    }

    override fun initListeners() {
        // onSuccess touches the lateinit adapter, so initRecyclerView must have run before this
        // response arrives.
        requestPage()
    }

    override fun initView() {
        initRefreshListeners()
        initRecyclerView()
        showRightButton("添加司机", View.OnClickListener {
            openActivity(AddModifyDriverActivity::class.java)
        })
    }

    /**
     * Any post on this tag reloads from page 1; the String payload is ignored.
     */
    @Subscriber(tag = "refreshDriverList")
    fun refreshDriverList(string: String) {
        pageNum = 1
        requestPage()
    }

    override fun getPageTitle(): String {
        return "司机资料"
    }

    /**
     * Callers set pageNum first; the reply is handled under "driverInfo/page" in onSuccess or
     * showError.
     */
    fun requestPage() {
        val data = ReCommonPageData()
        val requestVo = ReCommonPageData.PageRequestVoBean()
        requestVo.pageSize = pageSize
        requestVo.pageNum = pageNum
        data.pageRequestVo = requestVo
        NetUtils.postJsonWithPlainCallback(this, context, DriverMaterialData::class.java, data, "driverInfo/page")
    }

    fun initRecyclerView() {
        // Requires a non-null context here, otherwise this throws.
        adapter = DriverMaterialAdapter(mContext = context!!)
        findViewById<RecyclerView>(R.id.rv_content).adapter = adapter
        // Outside selection mode a row tap does nothing; inside it, the row's mobile, name and
        // driverId are posted with the saved position on "getDriverInfo".
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            if (isFromSelect()) {
                val data = DriverInfoData()
                data.mobile = getAdapter().data[position]!!.getMobile()
                data.name = getAdapter().data[position]!!.getName()
                data.driverId = getAdapter().data[position]!!.getDriverId()
                data.position = getPosition()
                EventBus.getDefault().post(data, "getDriverInfo")
                finish()
            }
        }
        adapter.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                when (view.id) {
                    // The edit screen gets both the record id and the driverId, under the keys
                    // "id" and "driverId".
                    R.id.iv_modify -> {
                        val bundle = Bundle()
                        bundle.putLong("id", getAdapter().data[position]!!.getId())
                        bundle.putLong("driverId", getAdapter().data[position]!!.getDriverId())
                        openActivityWithBundle(AddModifyDriverActivity::class.java, bundle)
                    }
                    R.id.iv_delete -> {
                        MyConfirmDialog(context, "确认要删除吗", object : MyConfirmDialog.IMyConfirmDialogCallBack {
                            override fun onConfirm() {
                                removeItem(position)
                                // The delete request carries the record id from getId, not the
                                // driverId.
                                deleteDriver(getAdapter().data[position]!!.getId())
                            }

                            override fun onCancel() {}
                        }).show()
                    }
                }
            }
        }
    }

    fun removeItem(position: Int) {
    }

    fun deleteDriver(id: Long) {
        val data = ReCommonData()
        data.id = id
        NetUtils.postJsonWithPlainCallback(this, context, DriverMaterialData::class.java, data, "driverInfo/delete")
    }

    fun initRefreshListeners() {
        findViewById<SmartRefreshLayout>(R.id.srl_content).setOnRefreshListener {
            pageNum = 1
            requestPage()
        }
        findViewById<SmartRefreshLayout>(R.id.srl_content).setOnLoadMoreListener {
            // With total 3, pageNum 2 becomes 3 and is requested; at pageNum 3 no request is sent
            // and the footer shows that there is no more data.
            if (pageNum < total) {
                ++pageNum
                requestPage()
            } else finishRefreshingNoMore(findViewById<SmartRefreshLayout>(R.id.srl_content))
        }
    }

    override fun onExtrasReceived(extras: Bundle?) {
        super.onExtrasReceived(extras)
        // Throws if the activity was started without extras; a missing key reads as false or 0.
        comeFromSelect = extras!!.getBoolean("comeFromSelect")
        position = extras.getInt("mPosition")
    }

    fun isFromSelect(): Boolean {
        return comeFromSelect
    }

    fun getAdapter(): DriverMaterialAdapter {
        return adapter
    }

    fun getPosition(): Int {
        return position
    }

}
