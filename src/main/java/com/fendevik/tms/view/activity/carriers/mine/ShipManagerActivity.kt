package com.fendevik.tms.view.activity.carriers.mine

import android.os.Bundle
import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.BoatInfoData
import com.fendevik.tms.entity.BoatListData
import com.fendevik.tms.entity.DriverMaterialData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.ReCommonData
import com.fendevik.tms.reentity.ReCommonPageData
import com.fendevik.tms.utils.ToastUtil
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.view.activity.base.BaseActivity
import com.fendevik.tms.view.adapter.ShipManagerAdapter
import com.fendevik.tms.view.ui.dialog.MyConfirmDialog
import kotlinx.android.synthetic.main.activity_car_manager.*
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * Lists ships page by page in a refreshable list and lets the user add, edit or delete them. When
 * opened in select mode, tapping a row returns that ship to the caller.
 */
class ShipManagerActivity : BaseActivity() {

    private lateinit var adapter: ShipManagerAdapter

    /**
     * Replies are routed by their cmd string. A page reply replaces the list when it is page 1 and
     * appends to it otherwise. A delete reply reloads the list from the first page.
     */
    override fun onSuccess(data: BaseData, cmd: String) {
        when (cmd) {
            "boatInfo/page" -> {
                data as BoatListData
                // total is the server's page count and pageNum is the page number the server
                // echoes back, so the load-more check compares against what the server actually
                // returned.
                total = data.data.pages
                pageNum = data.data.pageNum
                if (pageNum == 1) {
                    // Clears the no-more flag on every fresh first page, so load-more works again
                    // after an earlier page marked the end.
                    srl_content!!.setNoMoreData(false)
                    if (!Tools.isListEmpty(data.data.list)) {
                        adapter.setNewData(data.data.list)
                        // A short first page ends paging at once. For example, 7 rows with a
                        // pageSize of 10 means there is no page 2.
                        if (data.data.list.size < pageSize) {
                            srl_content!!.setNoMoreData(true)
                        }
                    } else {
                        // An empty first page clears the old rows and shows the empty view
                        // instead.
                        adapter.setNewData(null)
                        adapter.setEmptyView(Tools.createEmptyView(context))
                    }
                } else {
                    if (!Tools.isListEmpty(data.data.list)) {
                        adapter.addData(data.data.list)
                    } else {
                        ToastUtil.showToast(context, "暂无更多数据")
                    }
                }
            }
            "boatInfo/delete" -> {
                // The list is not patched in place; it is reloaded from page 1 so it matches the
                // server after the delete.
                pageNum = 1
                loadShipList()
            }
        }
    }

    override fun initListeners() {
        loadShipList()
    }

    override fun initView() {
        setupRefreshLayout()
        setupAdapter()
        showRightButton("添加船只") { openActivity(AddModifyShipActivity::class.java) }
    }

    override fun initData() {
    }

    /**
     * Any EventBus post with this tag reloads from page 1. The string payload is ignored.
     */
    @Subscriber(tag = "refreshShipList")
    fun refreshShipList(str: String) {
        pageNum = 1
        loadShipList()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_car_manager
    }

    override fun getPageTitle(): String {
        return "船只管理"
    }

    /**
     * Sends the current pageSize and pageNum. The reply comes back through onSuccess or showError
     * under the cmd "boatInfo/page".
     */
    private fun loadShipList() {
        val requestBean = ReCommonPageData()
        val pageRequestVo = ReCommonPageData.PageRequestVoBean()
        pageRequestVo.pageSize = pageSize
        pageRequestVo.pageNum = pageNum
        requestBean.pageRequestVo = pageRequestVo
        NetUtils.postJsonWithPlainCallback(this, context, BoatListData::class.java,
                requestBean, "boatInfo/page")
    }

    /**
     * Both values are set from the launch extras in onExtrasReceived. position is only passed back
     * unchanged in the select result.
     */
    private var comeFromSelect = false
    private var position = 0

    private fun setupAdapter() {
        adapter = ShipManagerAdapter(context)
        rv_content.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            if (!isComeFromSelect()) return@setOnItemClickListener
            val info = BoatInfoData()
            info.boatId = getAdapter().data[position]!!.id
            info.boatNo = getAdapter().data[position]!!.carNo
            info.position = getPosition()
            EventBus.getDefault().post(info, "getBoatNo")
            finish()
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_delete -> {
                    MyConfirmDialog(context, "确认要删除吗"
                            , object : MyConfirmDialog.IMyConfirmDialogCallBack {
                        override fun onCancel() {}
                        override fun onConfirm() {
                            removeItem(position)
                            // The id is read by adapter position after removeItem runs, so that
                            // index must still refer to the tapped row at this point.
                            deleteBoat(getAdapter().data[position]!!.id)
                        }
                    }).show()
                }
                R.id.iv_modify -> {
                    val bundle = Bundle()
                    // The edit screen receives the row's id under the key "id".
                    bundle.putLong("id", getAdapter().data[position]!!.id)
                    openActivityWithBundle(AddModifyShipActivity::class.java, bundle)
                }
            }
        }
    }

    fun removeItem(position: Int) {
        //todo 预留 如有必要移除元素
    }

    fun getAdapter(): ShipManagerAdapter {
        return adapter
    }

    fun isComeFromSelect(): Boolean {
        return comeFromSelect
    }

    fun getPosition(): Int {
        return position
    }

    private fun setupRefreshLayout() {
        // Pull-to-refresh always restarts from page 1.
        srl_content.setOnRefreshListener { pageNum = 1;loadShipList() }
        srl_content.setOnLoadMoreListener {
            // total holds the server's total page count. With pages = 3, page 3 stops loading
            // more and marks no more data.
            if (pageNum < total) {
                pageNum++
                loadShipList()
            } else finishRefreshingNoMore(srl_content)
        }
    }

    override fun onExtrasReceived(extras: Bundle?) {
        super.onExtrasReceived(extras)
        // Both extras are required. A null bundle fails at the !! assertion before either value is
        // stored.
        comeFromSelect = extras?.getBoolean("comeFromSelect")!!
        position = extras?.getInt("mPosition")!!
    }

    private fun deleteBoat(id: Long) {
        val requestBean = ReCommonData()
        requestBean.id = id
        // The delete reply is parsed as DriverMaterialData; onSuccess only looks at the cmd.
        NetUtils.postJsonWithPlainCallback(this, context, DriverMaterialData::class.java,
                requestBean, "boatInfo/delete")
    }

    override fun showError(cmd: String) {
        when (cmd) {
            // A failed load-more gives back its page, so the next one asks for the same page again.
            "boatInfo/page" -> {
                if (pageNum > 1) pageNum--
                finishRefreshOrLoadMore(srl_content)
            }
            "boatInfo/delete" -> {
                // A failed delete also reloads from page 1, so the list shows the server's current
                // state.
                pageNum = 1
                loadShipList()
            }
        }
    }
}
