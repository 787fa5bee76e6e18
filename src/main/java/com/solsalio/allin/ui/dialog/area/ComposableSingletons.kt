package com.solsalio.allin.ui.dialog.area

import androidx.compose.foundation.layout.n
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.solsalio.allin.R
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.widgets.WidthSpacer

// Search icon followed by a small gap.
val areaSearchIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_area_search),
        contentDescription = null,
        modifier = Modifier.n(20.dp),
        tint = AppTheme.currentColors().iconTint,
    )
    WidthSpacer(8.dp)
}
