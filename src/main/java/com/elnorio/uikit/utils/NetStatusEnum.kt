package com.elnorio.uikit.utils

/**
 * Values like _2g start with an underscore because identifiers cannot begin with a digit.
 */
enum class NetStatusEnum {
    /**
     * 无网络
     */
    none,

    /**
     * wifi
     */
    wifi,

    /**
     * 2g
     */
    _2g,

    /**
     * 3g或4g
     */
    _3g4g,

    /**
     * 非wifi网络
     */
    nonetwork
}
