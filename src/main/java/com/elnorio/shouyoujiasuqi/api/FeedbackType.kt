package com.elnorio.shouyoujiasuqi.api

object FeedbackType {
    // 反馈类型标签:
     const  val UI = "UI"//界面
     const  val PROD_SUGGEST = "PROD_SUGGEST"//产品功能建议
     const  val ORDER = "ORDER"//下单、订单相关
     const  val CONTENT = "CONTENT"//内容反馈
     const  val FUNCTION = "FUNCTION"
     const  val OTHER = "OTHER"//其它类型
}
