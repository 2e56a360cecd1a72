/*
 * Extends the base exception holder so that showing an error message also acts on known error
 * codes. After the base message, a holder with an API exception refreshes the account id on an
 * id-overdue code. On a token-overdue code it clears login state and opens the login screen.
 */
package com.elnorio.shouyoujiasuqi.common

import android.content.Context
import android.content.Intent
import com.elnorio.httpbase.BaseExceptionHolder
import com.elnorio.shouyoujiasuqi.manager.LoginManager
import com.elnorio.shouyoujiasuqi.ui.LoginActivity
import com.elnorio.uikit.utils.AtyEventManager

class ErrHolder(throwable: Throwable) : BaseExceptionHolder(throwable) {

    override fun showErrMsg(context: Context) {
        super.showErrMsg(context)

        // Errors without an API exception only get the base message; handleErrCode relies on this
        // check.
        if (apiException == null) return

        handleErrCode(context)
    }


    /**
     * 根据错误码进行相应的处理
     */
    fun handleErrCode(context: Context) {
        val errCode = apiException!!.errCode
        // Matching uses contains, so "19990" also counts as id-overdue, and a code containing both
        // values takes this first branch.
        if (errCode.contains(ErrCode.accountId_overdue)) {
            LoginManager.instance.refreshAccountId()
        } else if (errCode.contains(ErrCode.token_overdue)) {
            AtyEventManager.getInstance().finishAllActivity()
            LoginManager.instance.clearData()
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }
}
