/*
 * Callback interface whose single method signals that an ad has finished loading.
 */
package com.welveto.adsdk

abstract interface AdLoadListener {
        fun onADLoad()
    }
