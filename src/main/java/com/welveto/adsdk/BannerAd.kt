/*
 * Banner front that builds either a GDT or a CSJ banner into bannerContainer on construction,
 * chosen by AdManager.isShowGdt; the unused field stays null.
 */
package com.welveto.adsdk

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.welveto.adsdk.csj.CsjBannerAd
import com.welveto.adsdk.gdt.GdtBannerAd

class BannerAd(context: FragmentActivity,bannerContainer:ViewGroup):BaseAd(context) {
    var context:FragmentActivity
    var bannerContainer:ViewGroup
    var gdtBannerAd:GdtBannerAd?=null
    var csjBannerAd:CsjBannerAd?=null
    init {
        this.context = context
        this.bannerContainer = bannerContainer
        if(isShowGdt()){
            gdtBannerAd = GdtBannerAd(this.context,this.bannerContainer)
        }else{
            csjBannerAd = CsjBannerAd(this.context,this.bannerContainer)
        }
    }
    override fun loadAd() {
    }


}
