package com.elnorio.uikit

import android.content.Context
import com.elnorio.uikit.utils.ConnectionUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType

object UIKitHelper {
    fun init(context: Context) {
        val config = ImagePipelineConfig.newBuilder(context)
            .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
            .experiment().setNativeCodeDisabled(true)
            .build()
        Fresco.initialize(context, config)
        ConnectionUtil.get().init(context)
    }
}
