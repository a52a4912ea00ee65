/*
 * Shows a transport's track on an AMap MapView with start and end markers, a textured route line
 * and, for status 2, a car marker. The transport number, addresses and status come from the
 * extras, and initData sends the track request. The reply goes through onSuccess to onTrackLoaded,
 * which stores the TrackData and calls drawTrack. drawTrack reads only the first record for its
 * markers and path, and it replaces the old markers through updateMarkers. The activity forwards
 * its lifecycle calls to the MapView.
 */
package com.fendevik.tms.view.activity.commend

import android.graphics.BitmapFactory
import android.os.Bundle

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.blankj.utilcode.util.LogUtils
import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.TrackData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.ReTrackData
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.view.activity.base.BaseActivity

import kotlinx.android.synthetic.main.activity_transport_track.*

class TransportTrackActivity : BaseActivity() {
    private var transportNo: String? = null
    private var startAddress: String? = null
    private var endAddress: String? = null
    // Status 2 is the only value that adds the car marker and moves the camera to the path start.
    private var status: Int? = null
    private var trackData: TrackData? = null
    private var aMap: AMap? = null
    // The markers are kept so updateMarkers can remove them before a new set is drawn.
    private var startMarker: Marker? = null
    private var endMarker: Marker? = null
    private var carMarker: Marker? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // MapView needs the host's lifecycle calls, so each override passes the matching call on
        // after super.
        mapView.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mapView != null) {
            mapView.onDestroy()
        }
    }

    override fun onSuccess(data: BaseData, cmd: String) {
        if (cmd == "transPort/getLocation") {
            // The silent request was typed to TrackData, so its reply is cast back to that type.
            onTrackLoaded(data as TrackData)
        }
    }

    override fun onExtrasReceived(extras: Bundle?) {
        super.onExtrasReceived(extras)
        transportNo = extras?.getString("cNo")
        startAddress = extras?.getString("startAdd")
        endAddress = extras?.getString("endAdd")
        // getInt gives 0 for a missing key, so status is null only when the bundle itself is null.
        status = extras?.getInt("status")
    }

    override fun getPageTitle(): String {
        return "运输轨迹"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_transport_track
    }

    override fun initListeners() {

    }

    override fun initData() {
        requestTrack()
    }

    override fun initView() {
        // Reuses an existing map instead of fetching it again.
        if (aMap == null) {
            aMap = mapView.map
        }
        tv_start_add.text = startAddress
        tv_end_add.text = endAddress

    }

    fun requestTrack() {
        val data = ReTrackData()
        // The transport number from the "cNo" extra is the only field sent.
        data.cno = transportNo
        NetUtils.postJsonWithSilentCallback(
            this, context, TrackData::class.java, data,
            "transPort/getLocation"
        )

    }

    // Each marker decodes its icon bitmap from resources every time it is added.
    private fun addStartMarker(latLng: LatLng) {
        startMarker = aMap!!.addMarker(
            MarkerOptions().position(latLng)
                .title("起点").icon(
                    BitmapDescriptorFactory
                        .fromBitmap(
                            BitmapFactory.decodeResource(
                                resources,
                                R.mipmap.trace_start
                            )
                        )
                )
        )
    }

    private fun addCarMarker(latLng: LatLng) {
        carMarker = aMap!!.addMarker(
            MarkerOptions().position(latLng)
                .title("车辆").icon(
                    BitmapDescriptorFactory
                        .fromBitmap(
                            BitmapFactory.decodeResource(resources, R.mipmap.trace_car)
                        )
                )
        )
    }

    private fun addEndMarker(latLng: LatLng) {
        endMarker = aMap!!.addMarker(
            MarkerOptions().position(latLng).title("终点")
                .icon(
                    BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(resources, R.mipmap.trace_end)
                    )
                )
        )
    }

    fun onTrackLoaded(data: TrackData) {
        trackData = data
        drawTrack()
    }

    private fun drawTrack() {
        var startLatLng: LatLng? = null
        // An empty data list draws no marker.
        if (trackData?.data?.getOrNull(0)?.beginAddress != null) {
            startLatLng = LatLng(
                trackData!!.data!![0]!!.beginAddress.lat.toDouble(), trackData!!.data!![0]!!
                    .beginAddress.lng.toDouble()
            )
            // When both addresses exist, the camera first moves to the start and is then moved
            // again to the end, so the end point ends up centred.
            aMap!!.moveCamera(CameraUpdateFactory.newLatLng(startLatLng))

        }
        var endLatLng: LatLng? = null
        if (trackData?.data?.getOrNull(0)?.receiveAddress != null) {
            endLatLng = LatLng(
                trackData!!.data!![0]!!.receiveAddress.lat.toDouble(), trackData!!.data!![0]!!.receiveAddress
                    .lng.toDouble()
            )
            aMap!!.moveCamera(CameraUpdateFactory.newLatLng(endLatLng))

        }

        // Old markers are removed before the new ones are added, so a repeated load leaves one
        // start marker and one end marker.
        updateMarkers(startLatLng, endLatLng)

        val path = extractPath()

        // An empty path draws no line and no car marker.
        if (!Tools.isListEmpty(path)) {
            val options = PolylineOptions()
            options.width(20f)
            options.addAll(path)
            options.customTexture = BitmapDescriptorFactory.fromResource(R.mipmap.track_texture)
            aMap!!.addPolyline(options)
            if (status != null && status == 2) {
                // The car sits on the last point and the camera jumps to the first point; with a
                // 3-point path, for example, the car goes on index 2 and the camera on index 0,
                // overriding the earlier moves.
                addCarMarker(path[path.size - 1])
                aMap!!.moveCamera(CameraUpdateFactory.newLatLng(path[0]))
            }
        }
    }

    private fun extractPath(): List<LatLng> {
        val listOfPoint: MutableList<LatLng> = ArrayList()
        // With no first record, the result is an empty list, which drawTrack skips.
        val track = trackData?.data?.getOrNull(0) ?: return listOfPoint
        // each point is stored as [longitude, latitude]
        for (lngLat in track.path) {
            LogUtils.a("经度=" + lngLat[0] + "  纬度=" + lngLat[1])
            // LatLng takes latitude first, so the indices are swapped; for example, [116.4, 39.9]
            // becomes LatLng(39.9, 116.4).
            val point = LatLng(lngLat[1], lngLat[0])
            listOfPoint.add(point)
        }
        return listOfPoint
    }

    private fun updateMarkers(startPosition: LatLng?, endPosition: LatLng?) {
        // On the first draw all markers are still null, and the safe calls skip them.
        if (aMap != null) {
            startMarker?.destroy()
            endMarker?.destroy()
            carMarker?.destroy()
        }

        if (startPosition != null) {
            addStartMarker(startPosition)
        }
        if (endPosition != null) {
            addEndMarker(endPosition)
        }

    }
}
