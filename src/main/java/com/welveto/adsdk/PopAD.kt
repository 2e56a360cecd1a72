/*
 * Pop-up ad front that creates either a GDT pop ad or a CSJ full-screen video ad on construction,
 * following AdManager.isShowGdt.
 */
package com.welveto.adsdk

import androidx.fragment.app.FragmentActivity
import com.welveto.adsdk.csj.CsjFullScreenVideoAd
import com.welveto.adsdk.gdt.GdtPopAD

class PopAD(context: FragmentActivity):BaseAd(context) {
    var context:FragmentActivity
    var gdtPopAD:GdtPopAD?=null
    var csjPopAd:CsjFullScreenVideoAd?=null
    init {
        this.context = context
        if(isShowGdt()){
            gdtPopAD = GdtPopAD(this.context)
        }else{
            csjPopAd = CsjFullScreenVideoAd(this.context)
        }
    }
    override fun loadAd() {

    }

}
