// Stand-in for the unserved AndroidAutoSize library: the global adaptation settings.
package me.jessyan.autosize

class AutoSizeConfig private constructor() {
    /** Width of the design draft in dp; the screen's width is mapped onto it. */
    var designWidthInDp = 360

    /** When true, the system font scale is not applied on top of the adapted density. */
    var isExcludeFontScale = false

    companion object {
        private val instance = AutoSizeConfig()

        @JvmStatic
        fun getInstance(): AutoSizeConfig = instance
    }
}
