package com.cynoria.charge.assist.glide

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestListener

/**
 * The app's Glide entry point (the API Glide's annotation processor generates), with the members
 * the app calls. Each call hands on to Glide's own request builder.
 */
object GlideApp {
    @JvmStatic
    fun with(context: Context): GlideRequests = GlideRequests(Glide.with(context))
}

class GlideRequests(private val requestManager: RequestManager) {
    fun load(url: String?): GlideRequest<Drawable> = GlideRequest(requestManager.load(url))
}

class GlideRequest<T>(private var builder: RequestBuilder<T>) {
    fun centerCrop(): GlideRequest<T> = apply { builder = builder.centerCrop() }

    fun centerInside(): GlideRequest<T> = apply { builder = builder.centerInside() }

    fun listener(listener: RequestListener<T>?): GlideRequest<T> = apply { builder = builder.listener(listener) }

    fun into(view: ImageView) = builder.into(view)
}
