// Stand-in for the unserved GeeTest captcha SDK (a verification service): the options the app sets.
package com.geetest.captcha

class GTCaptcha4Config private constructor(
    val language: String?,
    val timeOut: Int,
    val canceledOnTouchOutside: Boolean,
    val params: Map<String, Any>,
) {
    class Builder {
        private var language: String? = null
        private var timeOut = 10000
        private var canceledOnTouchOutside = true
        private var params: Map<String, Any> = emptyMap()

        fun setLanguage(language: String) = apply { this.language = language }
        fun setTimeOut(timeOut: Int) = apply { this.timeOut = timeOut }
        fun setCanceledOnTouchOutside(canceled: Boolean) = apply { canceledOnTouchOutside = canceled }
        fun setParams(params: Map<String, Any>) = apply { this.params = params }
        fun build() = GTCaptcha4Config(language, timeOut, canceledOnTouchOutside, params)
    }
}
