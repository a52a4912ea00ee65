/*
 * Shows a paged list of carriage prices, filtered by start point, end point, goods type and, when
 * visible, port way. initViews sends two requests: one for the filter option lists and one for the
 * first page. Replies arrive in onSuccess, keyed by command. The option lists fill the lateinit
 * arrays that the pickers need. Each picker choice and each pull-to-refresh sets pageNo back to 1
 * and re-requests with the current text of the four filter labels. Load more moves forward while
 * pages remain. onSuccess replaces the rows on page 1 and appends them otherwise. showError rolls
 * back a failed page. transportType must be set through setTransportType before initViews and
 * initListeners run, since both read it.
 */
package com.fendevik.tms.view.fragment.shipper

import android.view.View

import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.CarriageFilterData
import com.fendevik.tms.entity.CarriagePriceListData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.ReCarriagePriceData
import com.fendevik.tms.reentity.ReCommonPageData
import com.fendevik.tms.utils.ToastUtil
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.view.adapter.CarriagePriceAdapter
import com.fendevik.tms.view.fragment.base.BaseFragment
import com.fendevik.tms.view.ui.listenter.OptionSelectListenter
import kotlinx.android.synthetic.main.fragment_cariage_price.*

class CarriagePriceFragment : BaseFragment() {
    // Filled only by the freightManagement/list reply; a filter tapped before its list arrives
    // opens nothing.
    lateinit var startPointArr:List<String>

    lateinit var endPointArr:List<String>

    lateinit var goodsTypeArr:List<String>

    lateinit var portWayArr:List<String>
    // This value is sent with both requests. Value 1 also hides the type filter.
    private var transportType = 1 //运输类型

    // Created in initListeners. The page reply dereferences it with !!, so it must exist before
    // that reply arrives.
    var adapter: CarriagePriceAdapter? = null

    override fun getLayoutId(): Int = R.layout.fragment_cariage_price

    override fun initViews() {
        requestPage()
        requestFilterList()
    }

    override fun initListeners() {
        initRefreshListener()

        initAdapter()

        if (transportType == 1) {
            tv_type.visibility = View.GONE
        }

        val views = arrayOf<View>(tv_start_add, tv_end_add, tv_goods_categories, tv_type)

        setClickListeners(*views)
    }

    override fun loadData() {

    }

    // The page and size come from the base class's pageNo and pageSize, and the filters come from
    // the current label texts. Whatever a picker writes into a label therefore becomes the filter,
    // and an untouched label sends its current text.
    fun requestPage() {
        val data = ReCarriagePriceData()

        val bean = ReCommonPageData.PageRequestVoBean()
        bean.pageSize = pageSize
        bean.pageNum = pageNo

        data.pageRequestVo = bean
        data.transportType = transportType
        data.startPoint = tv_start_add.text.toString()
        data.endPoint = tv_end_add.text.toString()
        data.goodType = tv_goods_categories.text.toString()
        data.portWay = tv_type.text.toString()

        NetUtils.postJsonWithPlainCallback(this, context, CarriagePriceListData::class.java,
                data,
                "freightManagement/page"
        )
    }

    override fun onClick(view: View?) {
        // The isInitialized checks keep a tap from reading an unset lateinit list, which would
        // throw.
        if (view == tv_start_add && ::startPointArr.isInitialized) {
            // 出发地
            Tools.showStringPickerWithCallback(context,tv_start_add,startPointArr,object :OptionSelectListenter{
                override fun onOptionSelected() {
                    // Every selection reloads from the first page.
                    pageNo = 1
                    requestPage()
                }
            })

        } else if (view == tv_end_add && ::endPointArr.isInitialized) {
            // 目的地
            Tools.showStringPickerWithCallback(context,tv_end_add,endPointArr,object :OptionSelectListenter{
                override fun onOptionSelected() {
                    pageNo = 1
                    requestPage()
                }
            })

        } else if (view == tv_goods_categories && ::goodsTypeArr.isInitialized) {
            // 货物种类
            Tools.showStringPickerWithCallback(context,tv_goods_categories,goodsTypeArr,object :OptionSelectListenter{
                override fun onOptionSelected() {
                    pageNo = 1
                    requestPage()
                }
            })

        } else if (view == tv_type && ::portWayArr.isInitialized) {
            // 类型
            Tools.showStringPickerWithCallback(context,tv_type,portWayArr,object :OptionSelectListenter{
                override fun onOptionSelected() {
                    pageNo = 1
                    requestPage()
                }
            })
        }
    }

    // Sends only the transport type. The reply supplies the option lists for all four pickers.
    fun requestFilterList() {
        val data = ReCarriagePriceData()

        data.transportType = transportType

        NetUtils.postJsonWithPlainCallback(this, context, CarriageFilterData::class.java,
                data, "freightManagement/list"
        )

    }

    fun initAdapter() {
        adapter = CarriagePriceAdapter(context)
        rv_content.setAdapter(adapter)
    }

     // Refresh restarts at page 1. Load more goes on only while pageNo is below itemCount. For
     // example, with 3 pages and pageNo 3, it marks no more data instead of requesting page 4.
     fun initRefreshListener() {
        srl_content.setOnRefreshListener {
            pageNo = 1
            requestPage()
        }

        srl_content.setOnLoadMoreListener {
            if (pageNo < itemCount) {
                pageNo += 1

                requestPage()
            } else {
                finishRefreshWithNoMoreData(srl_content)
            }
        }
    }

    override fun onSuccess(data: BaseData, cmd: String) {
        when (cmd) {
            "freightManagement/list" -> {
                val carriageFilterData = data as CarriageFilterData
                 // These three lists are assigned without a null check. Unlike portWayList below,
                 // they are taken as always present.
                 startPointArr=carriageFilterData.data.startPointList
                 endPointArr=carriageFilterData.data.endPointList
                 goodsTypeArr=carriageFilterData.data.goodTypeList
                // The port way list may be null, and it is only assigned when present; until it
                // is, tapping the type filter opens nothing.
                if (carriageFilterData.data.portWayList != null){
                   portWayArr= carriageFilterData.data.portWayList
                }
            }

            "freightManagement/page" -> {
                val carriagePriceListData = data as CarriagePriceListData

                // The server's page count and page number replace the local ones. That keeps the
                // load-more comparison in line with what was actually returned.
                itemCount = carriagePriceListData.data.pages
                pageNo = carriagePriceListData.data.pageNum

                if (pageNo == 1) {
                    // Every first page clears the earlier "no more data" state before deciding it
                    // again.
                    srl_content.setNoMoreData(false)

                    if (!Tools.isListEmpty(carriagePriceListData.data.list)) {
                        adapter!!.setNewData(carriagePriceListData.data.list)

                        // A first page shorter than pageSize ends paging at once. For example, 7
                        // rows with a pageSize of 10 means no further load.
                        if (carriagePriceListData.data.list.size < pageSize) srl_content.setNoMoreData(true)
                    } else {
                        // An empty first page clears the list and shows the shared empty view.
                        adapter!!.setNewData(null)

                        adapter!!.emptyView = Tools.createEmptyView(context)
                    }

                } else {
                    if (!Tools.isListEmpty(carriagePriceListData.data.list)) {
                        // Later pages are appended. An empty later page only shows a toast, and
                        // the list stays as it is.
                        adapter!!.addData(carriagePriceListData.data.list)
                    } else ToastUtil.showToast(context, "暂无更多数据")

                }
            }
        }
    }

    override fun showError(cmd: String) {
        when (cmd) {
            // A failed load-more gives back its page, so the next one asks for the same page again.
            "freightManagement/page" -> {
                // For example, if loading page 3 fails, pageNo goes back to 2, so the next load
                // more asks for page 3 again. Page 1 is never decremented.
                if (pageNo > 1) pageNo--
                finishRefreshOrLoadMore(srl_content)
            }
        }
    }

    // This does not re-request anything. It only takes effect when read by the next initViews,
    // initListeners or request.
    fun setTransportType(carriageType: Int) {
        transportType = carriageType
    }

    override fun onDestroyView() {
        super.onDestroyView();
     }
}
