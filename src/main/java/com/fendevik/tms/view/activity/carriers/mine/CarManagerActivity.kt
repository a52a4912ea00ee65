/*
 * Lists the user's cars in a paged pull-to-refresh list, where each row can be deleted after
 * confirmation or opened for editing. It also works as a picker: when the extras set
 * comeFromSelect, tapping a row posts the car's id, its number and the caller's index on the
 * "getCarNo" tag, then closes. pageNum, total and pageSize are shared by the refresh listeners,
 * the request builder and the success and error callbacks. Refresh, delete success, delete failure
 * and the "refreshCarList" event each reset pageNum to 1 before requesting, so the reply replaces
 * the list rather than appending to it.
 */
package com.fendevik.tms.view.activity.carriers.mine

import android.os.Bundle
import android.view.View

import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.CarInfoData
import com.fendevik.tms.entity.CarListData
import com.fendevik.tms.entity.DriverMaterialData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.ReCommonData
import com.fendevik.tms.reentity.ReCommonPageData
import com.fendevik.tms.utils.ToastUtil
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.view.activity.base.BaseActivity
import com.fendevik.tms.view.adapter.CarManagerAdapter
import com.fendevik.tms.view.ui.dialog.MyConfirmDialog

import kotlinx.android.synthetic.main.activity_car_manager.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class CarManagerActivity:BaseActivity(){

    /**
     * Assigned in setupAdapter; onSuccess and the click handlers read it, so setupAdapter must run
     * before any reply arrives.
     */
    private lateinit var adapter: CarManagerAdapter

    private var comeFromSelect :Boolean=false//是否是从选择车辆界面过来的
    /**
     * Set together with comeFromSelect in onExtrasReceived and sent back unchanged with the picked
     * car.
     */
    private var position =0//选择车辆的索引

    override fun initData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_car_manager
    }

    override fun getPageTitle(): String {
        return "车辆管理"
    }

    override fun initView() {
        setupRefresh()
        setupAdapter()
        // No "id" extra is passed here, unlike the modify action, which passes the car's id.
        showRightButton("添加车辆",View.OnClickListener{
            openActivity(AddModifyCarActivity::class.java)
        })
    }

    override fun initListeners() {
        // Starts the first page load with whatever pageNum holds at that moment.
        requestCarPage()
    }

    override fun onSuccess(data: BaseData, cmd: String) {
        when(cmd){
            "carInfo/page"->{
                // total holds the total page count. page is taken from the response, so
                // load-more increments from the page the server returned.
                total=(data as CarListData).data.pages
                pageNum=data.data.pageNum
                // For example, with pageSize 10, a first page of 7 cars sets no-more-data, while a
                // full page of 10 keeps load-more enabled.
                if(pageNum==1){
                    srl_content.setNoMoreData(false)
                    if(Tools.isListEmpty(data.data.list)){
                        // The old rows are cleared before the empty view is shown, so stale cars
                        // do not stay under it.
                        adapter.setNewData(null)
                        adapter.setEmptyView(Tools.createEmptyView(context))
                    }else{
                        adapter.setNewData(data.data.list)
                        if (data.data.list.size < pageSize)
                            srl_content.setNoMoreData(true)
                    }
                }else{
                    // Later pages are appended; an empty later page only shows a toast and leaves
                    // the list as it is.
                    if(!Tools.isListEmpty(data.data.list)){
                        adapter.addData(data.data.list)
                    }else{
                        ToastUtil.showToast(context,"暂无更多数据")
                    }
                }

            }
            "carInfo/delete"->{pageNum=1
                // Reloading from page 1 is what makes the deleted car disappear from the list.
                requestCarPage()}
        }
    }
    override fun showError(cmd: String) {
        when (cmd) {
            // A failed load-more gives back its page, so the next one asks for the same page again.
            "carInfo/page" -> {
                if (pageNum > 1) pageNum--
                finishRefreshOrLoadMore(srl_content)
            }
            "carInfo/delete" -> {
                // A failed delete also reloads, so the list matches the server again.
                pageNum = 1
                requestCarPage()
            }
        }
    }

    private fun setupAdapter(){
        adapter=CarManagerAdapter(context)
        rv_content.adapter = adapter
        // Row taps only matter in picker mode; otherwise they do nothing.
        adapter.setOnItemClickListener { adapter, view, position ->
            if(isComeFromSelect()){
                var carInfoData=CarInfoData()
                carInfoData.carId=getAdapter().data[position]!!.id
                carInfoData.carNo=getAdapter().data[position]!!.carNo
                carInfoData.position=getPosition()
                EventBus.getDefault().post(carInfoData,"getCarNo")
                finish()
            }
        }
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id){
                R.id.iv_delete->{
                    MyConfirmDialog(context,"确认要删除吗",object :
                        MyConfirmDialog.IMyConfirmDialogCallBack{
                        override fun onConfirm() {//确定删除
                            removeItem(position)
                            // removeItem changes nothing, so data[position] still holds the tapped
                            // car when its id is read here.
                            deleteCar(getAdapter().data[position]!!.id)


                        }
                        override fun onCancel() {}
                    }).show()

                }
                R.id.iv_modify->{
                    var bundle=Bundle()
                    // The car id goes in as a Long under "id" for AddModifyCarActivity.
                    bundle.putLong("id",getAdapter().data[position]!!.id)
                    openActivityWithBundle(AddModifyCarActivity::class.java,bundle)
                    //弹出修改车辆
                }
            }
        }
    }

    // Nothing to do here; the list is reloaded once the delete request returns.
    fun removeItem(position: Int) {
    }

    private fun setupRefresh(){
        srl_content.setOnRefreshListener {
            pageNum=1
            requestCarPage()
        }
        srl_content.setOnLoadMoreListener {
            // For example, with total 3 and pageNum 2, page 3 is requested. At pageNum 3 the load
            // ends as no-more without a request.
            if(pageNum<total){
                pageNum++
                requestCarPage()
            }else{
                finishRefreshingNoMore(srl_content)
            }
        }
    }

    fun getAdapter(): CarManagerAdapter {
        return adapter
    }

    fun isComeFromSelect(): Boolean {
        return comeFromSelect
    }

    fun getPosition(): Int {
        return position
    }

    override fun onExtrasReceived(bundle: Bundle?) {
        super.onExtrasReceived(bundle)
        // Bundle getters return false and 0 for missing keys, so callers outside picker mode can
        // leave both keys out.
        comeFromSelect = bundle?.getBoolean("comeFromSelect")!!
        position = bundle?.getInt("mPosition")!!

    }

    /**请求车辆列表*/
    private fun requestCarPage() {
        // The current pageNum and pageSize are wrapped in a PageRequestVoBean inside the page
        // request.
        val mCommonPageData=ReCommonPageData()
        var pageRequestVo=ReCommonPageData.PageRequestVoBean()
        pageRequestVo.pageSize= pageSize
        pageRequestVo.pageNum=pageNum
        mCommonPageData.setPageRequestVo(pageRequestVo)
        NetUtils.postJsonWithPlainCallback(this,context,CarListData::class.java,mCommonPageData,"carInfo/page")

    }
    /**删除车辆*/
    private fun deleteCar(carId:Long) {
        var data=ReCommonData()
        data.id=carId
        // The reply is parsed as DriverMaterialData, but onSuccess only uses the cmd to reload.
        NetUtils.postJsonWithPlainCallback(this,context,DriverMaterialData::class.java,data,"carInfo/delete")
    }

    /**
     * Any String posted on this tag reloads the list from page 1; the payload itself is ignored.
     */
    @Subscriber(tag = "refreshCarList")
    fun refreshCarList(str:String){
        pageNum=1
        requestCarPage()
    }
}
