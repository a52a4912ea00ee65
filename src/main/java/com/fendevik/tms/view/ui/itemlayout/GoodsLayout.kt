/*
 * Builds one row of a goods-entry form by inflating item_add_goods into itself, and exposes the
 * row's count, weight, material, spec and factory fields as plain strings. Breed and factory are
 * chosen in separate activities, which are started with this row's index in a "position" extra;
 * the chosen breed entity and a goods id are kept on the view. setData fills every field from an
 * existing order item. The stored position is shared by the number label, the delete callback and
 * the picker launches.
 */
package com.fendevik.tms.view.ui.itemlayout

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.fendevik.tms.R
import com.fendevik.tms.entity.SelBreedData
import com.fendevik.tms.entity.ShipperOrderDetailData
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.view.activity.shipper.publish.SelBreedActivity
import com.fendevik.tms.view.activity.shipper.publish.SelFactoryActivity
import kotlinx.android.synthetic.main.item_add_goods.view.*

class GoodsLayout : LinearLayout {

    // Zero-based index of this row. The label shows it plus one, so 0 displays "1". The click
    // handlers read it when clicked, not when they are attached.
    private var position = 0
    private var breedData: SelBreedData.DataEntity? = null
    // Id of the order item loaded by setData. It stays 0 unless setData or one of the id setters
    // assigns it.
    private var goodsId :Long= 0

    // getGoodId/setGoodId and getGoodsId/setGoodsId read and write this same field.
    fun getGoodId() = goodsId
    fun setGoodId(id : Long){
        this.goodsId = id
    }

    fun getGoodsId() = goodsId
    fun setGoodsId(id : Long){
        this.goodsId = id
    }

    fun getMPosition() = position

    // Changes only the stored index and leaves the visible number as it was; setPosition updates
    // both.
    fun setMPosition(position: Int) {
        this.position = position
    }

    fun getPosition() = position

    fun getDataEntity() = breedData

    fun setDataEntity(entity: SelBreedData.DataEntity?) {
        breedData = entity
    }

    fun getBreedData() = breedData

    fun getCount() = et_num.text.toString()

    fun getFactoryName() = tv_factory.text.toString()

    fun setFactoryName(name: String) {
        tv_factory.text = name
    }

    fun getMaterialName() = et_material.text.toString()

    fun setMaterialName(name: String) {
        et_material.setText(name)
    }

    fun getSpecName() = et_spec.text.toString()

    fun setSpecName(name: String) {
        et_spec.setText(name)
    }

    fun getWeight() = et_weight.text.toString()

    // Reads the calculation type from the label's tag, which setData fills from weightType.
    // Returns null when no tag is set; otherwise the tag's text must parse as an integer.
    fun getWeightType(): Int? = if (tv_calculate_type.tag != null) (tv_calculate_type.tag.toString()).toInt() else null

    fun setBreedData(entity: SelBreedData.DataEntity) {
        breedData = entity
        tv_breed.text = breedData?.name
    }

    fun setPosition(position: Int) {
        this.position = position
        tvPosition.text = (position + 1).toString()
    }


    // These three constructors do not inflate the layout, so initLayout must run before any getter
    // or setter that touches a view.
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    // The position is stored before inflating so that initLayout numbers the row with it.
    constructor(context: Context, position: Int, delListener: (mPosition: Int) -> Unit) : this(context) {
        this@GoodsLayout.position = position
        initLayout(delListener)
    }

    fun initLayout(delListener: (position: Int) -> Unit) {
        LayoutInflater.from(context).inflate(R.layout.item_add_goods, this, true)

        tvPosition.text = (position + 1).toString()
        rl_calculate_type.setOnClickListener {
            Tools.showOptionPicker(context, tv_calculate_type, Tools.getCheckTypeOptions())
        }
        ivDel.setOnClickListener {
            // The position is looked up at click time, so a row renumbered through setPosition or
            // setMPosition reports its current index.
            delListener(getMPosition())
        }

        rl_breed.setOnClickListener {
            val intent = Intent(context, SelBreedActivity::class.java)
            val bundle = Bundle()
            // Passes this row's index under the "position" key, so the started activity receives
            // which row opened it.
            bundle.putInt("position", position)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
        rl_factory.setOnClickListener {
            val intent = Intent(context, SelFactoryActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("position", position)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /*
     * 数据填入
     */
    fun setData(dataBean: ShipperOrderDetailData.DataBean.OrderItemListBean){
        goodsId = dataBean.id
        // Rebuilds the breed entity from the item's category code and name plus this row's current
        // index, then shows the name.
        setBreedData(SelBreedData.DataEntity( dataBean.categoryCode, dataBean.categoryName, position))
        setSpecName(dataBean.spec)
        setMaterialName(dataBean.material)
        setFactoryName(dataBean.factory)
        // The tag holds the numeric type that getWeightType reads back, and the text holds its
        // description.
        tv_calculate_type.tag = dataBean.weightType
        tv_calculate_type.text = dataBean.weightTypeDesc
        et_num.setText(dataBean.num.toString())
        et_weight.setText(dataBean.weightStr)

    }
}
