/*
 * Holds a user's account profile and membership data as mutable fields with defaults, so an
 * instance is usable before any value is assigned; isVip reads type against the companion
 * constants.
 */
package com.elnorio.shouyoujiasuqi.model

class AccountInfo {
    var isEmpty: Boolean = false
    var applyCancelTime: String = ""//申请注销时间
    var autograph: String = ""//签名
    var birthday: String = ""//生日
    var email: String = ""
    var headImg: String = ""
    var inviteCode: String = "xDHChRsw"//邀请码
    var mobile: String = "188888888888"//手机号
    var nickname: String = ""
    var registerTime: String = ""
    var sexual: String = "MALE"//性别
    var type: String = ""//会员类型：NORMAL-普通用户，VIP-会员，FOREVER_VIP-终生会员
    var vipExpireDays: Int = 0//vip过期剩余时间（天）
    var vipExpireTime: String = ""//VIP过期日期

    /**
     * 是否是VIP
     */
    fun isVip(): Boolean {
        // An empty type gives false and NORMAL gives false; VIP, FOREVER_VIP or any other
        // non-empty string gives true.
        return !type.equals("") && !type.equals(NORMAL)
    }

    /**
     * Leaves out isEmpty.
     */
    override fun toString(): String {
        return "AccountInfo(applyCancelTime='$applyCancelTime', autograph='$autograph', birthday='$birthday', email='$email', headImg='$headImg', inviteCode='$inviteCode', mobile='$mobile', nickname='$nickname', registerTime='$registerTime', sexual='$sexual', type='$type', vipExpireDays=$vipExpireDays, vipExpireTime='$vipExpireTime')"
    }

    companion object {
        const val NORMAL = "NORMAL"
        const val FOREVER_VIP = "FOREVER_VIP"
        const val VIP = "VIP"

    }
}
