/*
 * An app entry Gson maps from title, id and icon; equality uses id alone.
 */
package com.elnorio.shouyoujiasuqi.model

import android.content.pm.ApplicationInfo
import android.text.TextUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AppModel {

    @SerializedName("title")
    var title: String = ""
    @SerializedName("id")
    var id: String = ""
    @SerializedName("icon")
    var icon: String = ""

    /**
     * Marked transient, so Gson skips it when serializing or parsing.
     */
    @Transient
    var applicationInfo: ApplicationInfo? = null

    /**
     * Two models with the same id are equal, whatever their title or icon.
     */
    override fun equals(other: Any?): Boolean {
        if (other != null && other is AppModel) {
            return TextUtils.equals(this.id, other.id)
        }
        return false
    }
}
