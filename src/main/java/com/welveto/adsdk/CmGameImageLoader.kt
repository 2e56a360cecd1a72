package com.welveto.adsdk

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import com.cmcm.cmgame.IImageLoader
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.datasource.DataSource
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.request.ImageRequest

class CmGameImageLoader : IImageLoader {
    override fun loadImage(context: Context, url: String?, imageView: ImageView, defaultResId: Int) {
        if (defaultResId != 0) imageView.setImageResource(defaultResId)
        if (url.isNullOrEmpty()) return
        if (imageView is SimpleDraweeView) {
            imageView.setImageURI(url)
            return
        }
        Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(Uri.parse(url)), context)
            .subscribe(object : BaseBitmapDataSubscriber() {
                override fun onNewResultImpl(bitmap: Bitmap?) {
                    bitmap?.let { imageView.setImageBitmap(it.copy(it.config, false)) }
                }

                override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                }
            }, UiThreadImmediateExecutorService.getInstance())
    }
}
