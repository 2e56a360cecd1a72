/*
 * A purchasable membership product, with type compared against the MONTH, SEASON and YEAR
 * constants and separate prices for each payment channel.
 */
package com.elnorio.shouyoujiasuqi.model

class ProductModel {
    var days: Int = 0//包含天数
    var productId: String = ""//商品id
    var productName: String = ""//商品名称
    var remarks: String = ""//商品备注;如原价49.99元
    var tag: String = ""//标签;如：超值一个月
    var type: String = ""//商品类型：MONTH、SEASON、YEAR
    var price: Double = 0.0//售价

    /**
     * The channel prices are Int, while price and discountPrice are Double.
     */
    var alvaripayPrice: Int = 0//支付宝充值价格
    var wechatPrice: Int = 0//微信充值价格
    var goodsId: String = ""//三方商品id
    var discountPrice: Double = 0.0//优惠价格
    var autoType: String = "NO"//自动续费类型

    companion object {
        const val TYPE_MONTH = "MONTH"
        const val TYPE_SEASON = "SEASON"
        const val TYPE_YEAR = "YEAR"
    }
}
