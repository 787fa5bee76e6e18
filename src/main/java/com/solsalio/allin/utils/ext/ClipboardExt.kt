package com.solsalio.allin.utils.ext

import android.content.ClipData
import android.content.ClipboardManager
import com.solsalio.allin.App

/**
 * **复制内容到剪切板**
 */
fun CharSequence?.copyToClipboard() {
    //获取剪贴板管理器
    App.getApplication()
        .getSystemService(
            ClipboardManager::class.java
        )?.setPrimaryClip(
            ClipData.newPlainText(null, this)
        )
}
