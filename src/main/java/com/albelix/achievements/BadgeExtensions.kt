/*
 * Builds a badge image that shows how far an achievement has progressed. Zero progress gives the
 * grayscale image and full progress gives the coloured one. Any value in between is drawn into a
 * new 150.px() square bitmap, with the coloured image underneath and the top part of the outline
 * image laid over it. setBadgeProgress picks the case and moves all work onto the IO dispatcher,
 * because every image is fetched through getBitmapUsingGlide, which blocks until Glide delivers
 * the bitmap.
 */
package com.albelix.achievements

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.BadgeInfo
import util.px

// Draws the coloured badge, then covers the part not yet reached with the outline image.
fun BadgeInfo.drawBadge(context: Context, bitmap: Bitmap) {
    var outlineBitmap: Bitmap? = null
    this.outlineUrl?.let {
        outlineBitmap = getBitmapUsingGlide(
            it,
            context
        )
    }

    val canvas = Canvas(bitmap)

    var colouredBitmap: Bitmap? = null
    this.colouredUrl?.let {
        colouredBitmap = getBitmapUsingGlide(
            it,
            context
        )
    }

    // With no coloured image nothing is drawn, and the bitmap stays as it was passed in.
    if (colouredBitmap != null) {
        val height: Int = colouredBitmap!!.height
        // This is the height left uncovered by progress, measured from the top. With a 300-pixel
        // image and progress 40 it is 300 * 60 / 100 = 180, so the outline hides the top 180 rows
        // and the coloured bottom 120 rows show. progress must be non-null here, and
        // setBadgeProgress only calls this inside a check on it.
        val visibleHeight = (height.toFloat() * (100 - this.progress!!).toFloat()) /
                100.0
        val intVisibleHeight = Math.floor(visibleHeight).toInt()

        canvas.drawBitmap(colouredBitmap!!, Matrix(), null)
        outlineBitmap?.let {
            // Crops the outline from row 0 down to intVisibleHeight at full width, then draws it
            // at the canvas origin so it covers the top of the coloured image.
            var outlineStrip = Bitmap.createBitmap(
                outlineBitmap!!,
                0,
                0,
                outlineBitmap!!.width,
                intVisibleHeight
            )
            canvas.drawBitmap(outlineStrip, Matrix(), null)
        }

    }
}

fun getBitmapUsingGlide(url: String, context: Context): Bitmap {
    // get() waits on the calling thread until the load finishes and throws if the load fails, so
    // this must run off the main thread.
    return Glide.with(context).asBitmap().load(url)
        .submit(150.px(), 150.px()).get()
}

suspend fun BadgeInfo.setBadgeProgress(context: Context): Bitmap? {
    return withContext(Dispatchers.IO) {
        try {
            this@setBadgeProgress.progress?.let { progress ->
                val percentage = progress.toInt()

                if (percentage == 0) {
                    this@setBadgeProgress.grayscaleUrl?.let {
                        return@withContext getBitmapUsingGlide(
                            it,
                            context
                        )
                    }
                }

                if (percentage == 100) {
                    this@setBadgeProgress.colouredUrl?.let {
                        return@withContext getBitmapUsingGlide(
                            it,
                            context
                        )
                    }
                }

                // Any other percentage ends up here, and so does 0 or 100 when its own URL is
                // null. The composite is made only when both the coloured and the outline URL
                // exist.
                this@setBadgeProgress.colouredUrl?.let {
                    if (this@setBadgeProgress.outlineUrl != null) {
                        val badgeBitmap: Bitmap = Bitmap.createBitmap(
                            150.px(), 150.px(),
                            Bitmap.Config.ARGB_8888
                        )
                        this@setBadgeProgress.drawBadge(context, badgeBitmap)
                        return@withContext badgeBitmap
                    }
                }
            }
        } catch (e: Exception) {
        }
        // Reached when progress is null, when a needed URL is missing, or when any step threw,
        // since the exception is dropped above.
        null
    }
}
