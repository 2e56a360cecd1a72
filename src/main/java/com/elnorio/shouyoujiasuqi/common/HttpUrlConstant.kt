package com.elnorio.shouyoujiasuqi.common

/**
 * http请求的url常量信息
 */
object HttpUrlConstant {
    /**
     * 用户协议
     */
    val protocolUrl = "https://static.docs-site.example/html/useragreement/app.html"

    /**
     * 隐私政策
     */
    val privacyUrl = "https://static.docs-site.example/html/privacy/app_android.html?appName=手游加速器"
}
