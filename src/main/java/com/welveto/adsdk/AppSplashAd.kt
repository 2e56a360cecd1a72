/*
 * Splash ad front that, on construction, creates either the GDT or the CSJ splash for the given
 * container and skip label, following AdManager's fixed choice.
 */
package com.welveto.adsdk

import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.welveto.adsdk.csj.CsjSplashAd
import com.welveto.adsdk.gdt.GdtSplashAD

class AppSplashAd(activity: FragmentActivity,adContainer:ViewGroup,skip_view:TextView) :BaseAd(activity){
    lateinit var adContainer:ViewGroup
    var skip_view:TextView
    var gdtSplashAD:GdtSplashAD?=null
    var csjSplashAd:CsjSplashAd?=null
    init {
        this.adContainer = adContainer
        this.skip_view = skip_view
        // Only one of the two fields is ever set, so callers must null-check both.
        if(isShowGdt()){
            gdtSplashAD = GdtSplashAD(activity,adContainer,skip_view)
        }else{
             csjSplashAd = CsjSplashAd(activity,adContainer,skip_view)
        }
    }
    override fun loadAd() {
    }

}
