package com.valririx.androida.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener
import com.valririx.androida.ui.customviews.GifMovieView

/**
 * Loads the catalogue's images into views. With the image resizing service switched on
 * ([IMAGE_RESIZING_FLAG_V2]), an image is asked for at the size its view needs: the size of
 * its formatter, or the one the holder (an [ImageResizeFormatterCreateListener]) gives.
 */
object ImageDownloader {

    /** Whether images are asked for through the resizing service; set from the tag manager. */
    @JvmField
    var IMAGE_RESIZING_FLAG_V2: Boolean = false

    /** The standard sizes of an image. */
    enum class ResizingFormatter(val width: Int) {
        THUMB(300), NORMAL(800)
    }

    enum class ResizingScaleMode(val value: String) {
        FIT_CENTER("fit"), CENTER_CROP("crop")
    }

    /** The size a holder wants its image at; a side of 0 follows from the other. */
    class ResizeDetailedParams {
        @JvmField
        var width: Int = 0

        @JvmField
        var height: Int = 0

        @JvmField
        var scaleMode: ResizingScaleMode = ResizingScaleMode.FIT_CENTER
    }

    interface ImageResizeFormatterCreateListener {
        fun getImageResizeFormatter(): ResizeDetailedParams
    }

    /** Loads an image again, e.g. at its original URL after the resized one failed. */
    interface RedownloadImageListener {
        fun redownloadImage(imageUrl: String, imageView: ImageView, imageLoadingListener: CommonImageLoadingListener,
                            options: DisplayImageOptions?)
    }

    /**
     * Shows a loading animation while an image loads; when a resized image fails, has the
     * holder load the original one.
     */
    class CommonImageLoadingListener(
        private val originalUrl: String?,
        private val loadingView: GifMovieView?,
        private val redownloadListener: RedownloadImageListener?,
        private val options: DisplayImageOptions?
    ) : ImageLoadingListener {

        override fun onLoadingStarted(imageUri: String?, view: View?) {
            loadingView?.visibility = View.VISIBLE
        }

        override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
            // Retries only when the failed URL is a resizing URL other than the original; when the
            // original then fails too, the second check ends it.
            if (originalUrl != null && imageUri != originalUrl && isImageResizingUrl(imageUri)
                && redownloadListener != null && view is ImageView) {
                // The loading view stays visible, and this same listener follows the retry.
                redownloadListener.redownloadImage(originalUrl, view, this, options)
            } else {
                loadingView?.visibility = View.GONE
            }
        }

        override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
            loadingView?.visibility = View.GONE
        }

        override fun onLoadingCancelled(imageUri: String?, view: View?) {
            loadingView?.visibility = View.GONE
        }
    }

    /** Sets the image loader up once, with its standard configuration. */
    @JvmStatic
    fun init(context: Context) {
        val loader = ImageLoader.getInstance()
        // Called before each display; only the first call configures the loader.
        if (!loader.isInited) {
            // The application context, so the loader holds no activity.
            loader.init(ImageLoaderConfiguration.createDefault(context.applicationContext ?: context))
        }
    }

    @JvmStatic
    fun getLoader(): ImageLoader = ImageLoader.getInstance()

    @JvmStatic
    fun getImageDownloader(): ImageDownloader = this

    /** Whether a URL asks the resizing service for an image. */
    @JvmStatic
    fun isImageResizingUrl(url: String?): Boolean {
        val base = AppConstants.IMAGE_RESIZING_BASE_URL
        // With an empty base URL no URL counts as a resizing one.
        return !url.isNullOrEmpty() && base.isNotEmpty() && url.startsWith(base)
    }

    /** The URL an image is asked for at: through the resizing service when it is on, else the image's own. */
    @JvmStatic
    fun getResizedUrl(url: String?, formatter: ResizingFormatter, objectKey: Any?): String? {
        // Off, empty or already resized URLs come back unchanged, so an image is never resized
        // twice.
        if (!IMAGE_RESIZING_FLAG_V2 || url.isNullOrEmpty() || isImageResizingUrl(url)) return url
        // Only a key implementing ImageResizeFormatterCreateListener is asked; any other key is
        // ignored.
        val params = (objectKey as? ImageResizeFormatterCreateListener)?.getImageResizeFormatter()
        // A holder's positive width wins; without a holder the formatter's width is used; a holder
        // with width 0 sends none, e.g. 0×400 gives only &h=400.
        val width = if (params != null && params.width > 0) params.width else if (params == null) formatter.width else 0
        val height = params?.height ?: 0
        val mode = params?.scaleMode ?: ResizingScaleMode.FIT_CENTER
        // The image URL is encoded whole, its "?" and "&" included, so it stays one parameter.
        // E.g. THUMB with no holder: base?url=…&w=300&mode=fit.
        val query = StringBuilder(AppConstants.IMAGE_RESIZING_BASE_URL).append("?url=").append(Uri.encode(url))
        if (width > 0) query.append("&w=").append(width)
        if (height > 0) query.append("&h=").append(height)
        return query.append("&mode=").append(mode.value).toString()
    }

    @JvmStatic
    fun displayImage(url: String?, imageView: ImageView, options: DisplayImageOptions?) {
        displayImage(url, imageView, options, null, null)
    }

    @JvmStatic
    fun displayImage(url: String?, imageView: ImageView, options: DisplayImageOptions?,
                     listener: ImageLoadingListener?, progressListener: ImageLoadingProgressListener?) {
        // Initialises the loader on demand, so display works from any screen.
        init(imageView.context)
        getLoader().displayImage(url, imageView, options, listener, progressListener)
    }

    @JvmStatic
    @JvmOverloads
    fun displayImage(url: String?, formatter: ResizingFormatter, objectKey: Any?, imageView: ImageView,
                     displayImageOptions: DisplayImageOptions?, listener: ImageLoadingListener? = null) {
        displayImage(getResizedUrl(url, formatter, objectKey), imageView, displayImageOptions, listener, null)
    }

    @JvmStatic
    fun loadImage(url: String?, options: DisplayImageOptions?, listener: ImageLoadingListener?) {
        getLoader().loadImage(url, options, listener)
    }

    @JvmStatic
    fun loadImage(url: String?, formatter: ResizingFormatter, objectKey: Any?, options: DisplayImageOptions?,
                  listener: ImageLoadingListener?) {
        loadImage(getResizedUrl(url, formatter, objectKey), options, listener)
    }
}
