/*
 * Requests the base configuration through ShouyouApi and, once a response arrives, opens a
 * ForceUpdateDialog built from its version info; request errors are only printed.
 */
package com.elnorio.shouyoujiasuqi.dialog.update

import android.content.Context
import com.elnorio.shouyoujiasuqi.api.ShouyouApi
import com.elnorio.shouyoujiasuqi.model.BaseResult
import com.elnorio.httpbase.BaseResponse
import io.reactivex.functions.Consumer

object UpdateManager {
    fun checkApp(context: Context) {
        // No scheduler is set here, so both consumers run on whatever thread getbase() delivers
        // on, and the dialog uses the context given to checkApp.
        ShouyouApi.getbase().subscribe(Consumer { baseResultBaseResponse: BaseResponse<BaseResult> ->
            val baseResult = baseResultBaseResponse.result!!
            val versionInfoVo = baseResult.versionInfoVo
            //执行更新逻辑
            ForceUpdateDialog(context, versionInfoVo!!).show()
        }, Consumer { obj: Throwable -> obj.printStackTrace() })
    }
}
