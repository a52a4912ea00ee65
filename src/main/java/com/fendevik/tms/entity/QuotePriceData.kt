/*
 * Pairs a price type with a Float price; as a plain class, two instances compare equal only if
 * they are the same object.
 */
package com.fendevik.tms.entity

class QuotePriceData(val priceType: String, val price: Float) {
}
