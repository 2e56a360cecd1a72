/*
 * Process-wide mutable settings: app name, channel and current login session values.
 */
package com.elnorio.httpbase

object Config {
    val APP_NAME: String = "SHOUYOUJIASUQI_ANDROID_ELNORIO"
    var CHANNEL = "mkqt"
    var token: String =""
    var accountId: String = ""
    var loginMobile: String = ""
}
