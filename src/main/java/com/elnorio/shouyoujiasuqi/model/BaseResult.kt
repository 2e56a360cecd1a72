/*
 * Carries optional new-version package info; versionInfoVo stays null until assigned.
 */
package com.elnorio.shouyoujiasuqi.model

class BaseResult {
    var versionInfoVo: VersionInfo? = null//新版本包信息
}
