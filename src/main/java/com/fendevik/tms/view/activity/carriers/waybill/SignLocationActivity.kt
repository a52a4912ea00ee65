/*
 * Searches places by keyword through the map service's text search and lets the user pick one as
 * the sign-for address. A search starts from the search button or the keyboard's search action.
 * The keyword is URL-encoded and sent with an OkGo GET, and the reply's pois fill the list.
 * Tapping a result posts that entry on EventBus with the tag "selSignLocation" and closes the
 * screen, so any subscriber to that tag receives the choice.
 */
package com.fendevik.tms.view.activity.carriers.waybill

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.fendevik.tms.R
import com.fendevik.tms.entity.LocationSearchData
import com.fendevik.tms.okhttp.JsonCallback
import com.fendevik.tms.utils.KvUtils
import com.fendevik.tms.utils.ToastUtil
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.view.activity.base.BaseActivity
import com.fendevik.tms.view.adapter.LocationSearchAdapter
import kotlinx.android.synthetic.main.activity_sign_location.*
import org.simple.eventbus.EventBus
import java.net.URLEncoder

class SignLocationActivity : BaseActivity() {

    /**
     * Assigned in initView, which runs before the user can trigger a search, so the callbacks in
     * searchLocation can use it.
     */
    private lateinit var adapter: LocationSearchAdapter

    override fun getPageTitle(): String {
        return "签收地址"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sign_location
    }

    override fun onExtrasReceived(extras: Bundle?) {
    }

    override fun initData() {
    }

    override fun initListeners() {
    }

    override fun initView() {
        val clickView = arrayOf<View>(tv_search)
        setClickListeners(*clickView)
        setupSearchInput()
        adapter = LocationSearchAdapter()
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // The posted object is the list element itself, cast to the entry type the adapter
                // holds.
                val resultData = this@SignLocationActivity.adapter.data[position] as LocationSearchData.DataEntity
                EventBus.getDefault().post(resultData, "selSignLocation")
                finish()
            }
        })
        rv_content.adapter = adapter
    }

    override fun onClick(v: View?) {
        when (v) {
            tv_search -> {
                searchLocation()
            }
        }
    }

    private fun searchLocation() {
        val keyword = et_keyword.text.toString()
        // An empty keyword shows a toast and sends no request.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showToast(context, "请输入签收地址")
            return
        }
        // URLEncoder uses form encoding, so the keyword "a b" becomes "a+b" in the query.
        val encodedKeyword = URLEncoder.encode(keyword, "UTF-8")
        // Requests the first page of up to 20 places, with extended fields, from the stored map
        // address (com.fendevik.tms.domainMap) or else the map service's own.
        val url = KvUtils.getString(context, "com.fendevik.tms.domainMap").ifEmpty { "https://restapi.amap.com/" } + "v3/place/text?keywords=$encodedKeyword&output=json&offset=20&page=1&key=YOUR_AMAP_KEY&extensions=all"
        OkGo.get<LocationSearchData>(url).execute(object : JsonCallback<LocationSearchData>(LocationSearchData::class.java) {
            override fun onError(response: Response<LocationSearchData>?) {
                // A failed request clears the list, shows the image empty view and adds a toast
                // saying nothing was found.
                adapter.setNewData(null)
                adapter.emptyView = Tools.createEmptyViewWithImage(context, "暂无收货地址", R.mipmap.location_emtpy)
                ToastUtil.showToast(context, "暂未搜索到地址")
            }

            override fun onSuccess(response: Response<LocationSearchData>?) {
                val data = response!!.body()
                // A reply with no pois shows the same empty view as a failure, but without the
                // toast.
                if (!Tools.isListEmpty(data.pois)) {
                    adapter.setNewData(data.pois)
                } else {
                    adapter.setNewData(null)
                    adapter.emptyView = Tools.createEmptyViewWithImage(context, "暂无收货地址", R.mipmap.location_emtpy)
                }
            }

        })
    }

    private fun setupSearchInput() {
        et_keyword.setFocusable(true)
        et_keyword.setFocusableInTouchMode(true)
        // Puts focus on the keyword field at once, so typing can start straight away.
        et_keyword.requestFocus()
        et_keyword.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action starts a query. This branch shows its own prompt for an
                // empty field before searchLocation can run its own check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(et_keyword.text.toString())) {
                        ToastUtil.showToast(context, "请输入搜索内容")
                    } else {
                        searchLocation()
                    }
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false
            }

        })
    }
}
