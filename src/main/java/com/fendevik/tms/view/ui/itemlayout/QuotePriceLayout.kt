/*
 * Builds one row of a quote-price form by inflating item_add_quote_price, and reads and writes an
 * item price, a price and a fee type as strings. The fee type keeps its code in the type label's
 * tag and its shown text separately, so filling a row takes both setPriceType and setPriceTypeStr.
 * The row keeps a zero-based position, shows it one-based, and passes it to the delete callback
 * when clicked.
 */
package com.fendevik.tms.view.ui.itemlayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.fendevik.tms.R
import com.fendevik.tms.utils.Tools
import kotlinx.android.synthetic.main.item_add_quote_price.view.*

class QuotePriceLayout : LinearLayout {
    // Zero-based index; the label shows position + 1.
    private var position = 0

    fun getMPosition() = position

    // Updates only the stored index; the number label keeps its old text.
    fun setMPosition(position: Int) {
        this.position = position
    }

    fun getPosition() = position

    fun setPosition(position: Int) {
        this.position = position
        tvPosition.text = (position + 1).toString()
    }

    fun getItemPrice() = etItemPrice.text.toString()

    fun setItemPrice(text: String){
        etItemPrice.setText(text)
    }

    fun getPrice() = etPrice.text.toString()

    fun setPrice(text: String){
        etPrice.setText(text)
    }

    // Returns the code stored in the tag, not the visible text that getPriceTypeStr returns.
    fun getPriceType() = tvType.tag.toString()
    fun setPriceType(tag: String){
        tvType.tag = tag
    }
    fun getPriceTypeStr() = tvType.text.toString()
    fun setPriceTypeStr(text: String){
        tvType.text = text
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    // None of these three constructors inflates the layout, so initLayout must run before the
    // view-backed accessors are used.
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, position: Int, delListener: (mPosition: Int) -> Unit) : this(context) {
        // The position is set before inflation so that the label shows the right number.
        this@QuotePriceLayout.position = position
        initLayout(delListener)
    }

    fun initLayout(delListener: (position: Int) -> Unit) {
        LayoutInflater.from(context).inflate(R.layout.item_add_quote_price, this, true)

        tvPosition.text = (position + 1).toString()
        rlPriceType.setOnClickListener {
            Tools.showOptionPicker(context, tvType, Tools.getFeeTypeOptions())
        }

        ivDel.setOnClickListener {
            // Reads the position at click time, so renumbering the row after creation changes what
            // the callback receives.
            delListener(getMPosition())
        }
    }
}
