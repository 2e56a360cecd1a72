package com.elnorio.shouyoujiasuqi.model

class VersionInfo {
    var content: String = "" //描述
    var linkUrl: String = "" //下载地址
    /**
     * Defaults to true, so a missing field forces the update.
     */
    var forceUp: Boolean = true //是否强制更新
    var version: String = "" //版本
    var title: String = "" //标题
    var mdConfig: String = ""//会员配置数据
}
