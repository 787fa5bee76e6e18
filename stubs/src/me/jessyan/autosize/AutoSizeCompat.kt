// Stand-in for the unserved AndroidAutoSize library: rewrites a Resources' display metrics so that
// the design width in dp spans the screen, or puts the system's metrics back.
package me.jessyan.autosize

import android.content.res.Resources
import me.jessyan.autosize.internal.CustomAdapt

object AutoSizeCompat {
    @JvmStatic
    fun autoConvertDensityOfGlobal(resources: Resources) {
        val config = AutoSizeConfig.getInstance()
        val metrics = resources.displayMetrics
        val system = Resources.getSystem().displayMetrics
        val density = metrics.widthPixels.toFloat() / config.designWidthInDp
        val fontScale = if (config.isExcludeFontScale) 1f else system.scaledDensity / system.density
        metrics.density = density
        metrics.scaledDensity = density * fontScale
        metrics.densityDpi = (density * 160).toInt()
    }

    @JvmStatic
    fun autoConvertDensityOfCustomAdapt(resources: Resources, customAdapt: CustomAdapt) =
        autoConvertDensityOfGlobal(resources)

    @JvmStatic
    fun cancelAdapt(resources: Resources) {
        val system = Resources.getSystem().displayMetrics
        val metrics = resources.displayMetrics
        metrics.density = system.density
        metrics.scaledDensity = system.scaledDensity
        metrics.densityDpi = system.densityDpi
    }
}
