/*
 * Blurs images for Coil. The input is first drawn onto a new bitmap, scaled by 1/SAMPLING. A
 * RenderScript intrinsic blur then overwrites that bitmap with the blurred pixels, and the same
 * bitmap is returned. Radius and sampling are fixed constants, so equals compares only the
 * context, while the cache key carries both constants.
 */
package com.solsalio.allin.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

import coil.size.Size
import coil.transform.Transformation

/**
 * A [Transformation] that blurs images using RenderScript.
 */
class BlurTransformation(
    private val context: Context
) : Transformation {

    init {
        // RADIUS is a constant, so this range check passes or fails alike for every instance.
        require(RADIUS in 0.0..25.0) { "radius must be in [0, 25]." }
    }

    override val cacheKey: String = "${BlurTransformation::class.java.name}-$RADIUS-$SAMPLING"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        // Sample the input.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        // The size is the input size divided by SAMPLING and truncated; with SAMPLING at 1, a
        // 300×200 input gives a 300×200 bitmap.
        val width = (input.width / SAMPLING).toInt()
        val height = (input.height / SAMPLING).toInt()
        // Keeps the input's pixel config when it has one and falls back to ARGB_8888 when it is
        // null.
        val output = input.config?.let { Bitmap.createBitmap(width, height, it) }
            ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(output).apply {
            val scale = 1 / SAMPLING
            scale(scale, scale)
            drawBitmap(input, 0f, 0f, paint)
        }

        // Blur the input.
        var rs: RenderScript? = null
        var input_alloc: Allocation? = null
        var output_alloc: Allocation? = null
        var script: ScriptIntrinsicBlur? = null
        try {
            rs = RenderScript.create(context)
            input_alloc = Allocation.createFromBitmap(
                rs,
                output,
                Allocation.MipmapControl.MIPMAP_NONE,
                Allocation.USAGE_SCRIPT
            )
            output_alloc = Allocation.createTyped(rs, input_alloc.type)
            script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            script.apply {
                setRadius(RADIUS)
                setInput(input_alloc)
                forEach(output_alloc)
            }
            // Copies the blurred pixels back into the sampled bitmap, so the returned object is
            // the one drawn into above.
            output_alloc.copyTo(output)
        } finally {
            // Runs even if a step throws; each handle is null-checked because a failure can come
            // before later ones are created.
            rs?.destroy()
            input_alloc?.destroy()
            output_alloc?.destroy()
            script?.destroy()
        }

        return output
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is BlurTransformation &&
                context == other.context
    }

    override fun hashCode(): Int {
        var result = context.hashCode()
        result = 31 * result + RADIUS.hashCode()
        result = 31 * result + SAMPLING.hashCode()
        return result
    }

    override fun toString(): String {
        return "BlurTransformation(context=$context, radius=$RADIUS, sampling=$SAMPLING)"
    }

    companion object {
        private const val RADIUS = 10f
        private const val SAMPLING = 1f
    }
}
