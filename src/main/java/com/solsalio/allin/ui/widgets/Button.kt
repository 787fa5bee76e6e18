/*
 * Provides a themed Material button that shows either a styled text label or a spinning refresh
 * icon, plus two thin wrappers, Button and BoButton, that forward to AppButton with fewer
 * parameters. AppButton takes several pairs of parameters where the second defaults to the first
 * and is the one actually used, so callers written against either name reach the same Material
 * Button. Color defaults are read from AppTheme.currentColors at the call whenever the caller
 * omits them.
 */
package com.solsalio.allin.ui.widgets

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.solsalio.allin.R
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle

/**
 * In each pair enabled/enable, backgroundColor/containerColor, padding/contentPadding,
 * border/borderStroke and contentColor/textColor, only the second reaches the Material Button or
 * Text, and the first serves just as its default; so passing enabled = false does nothing when
 * enable = true is also passed.
 */
@Composable
fun AppButton(
    text: String,
    modifier: Modifier = Modifier.fillMaxWidth(),
    border: BorderStroke? = null,
    elevation: Float =8f,
    backgroundColor: Color = AppTheme.currentColors.buttonBackground(),
    contentColor: Color = AppTheme.currentColors.buttonContent(),
    fontSize: TextUnit = 16.sp,
    enabled: Boolean = true,
    showIcon: Boolean = false,
    padding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 10.dp),
    textColor: Color = contentColor,
    loading: Boolean = false,
    isLoading: Boolean = false,
    containerColor: Color = backgroundColor,
    enable: Boolean = enabled,
    contentPadding: PaddingValues = padding,
    borderStroke: BorderStroke? = border,
    onClick: () -> Unit

) {

    // Endless rotation used for the icon shown instead of the text
    val infiniteTransition = rememberInfiniteTransition(label = "")
    // The angle climbs linearly from 0 to 360 over each 2000 ms and then jumps back to 0, so it
    // reads 90 degrees at 500 ms; the transition is created on every composition, even while the
    // text label is showing.
    val rotateState = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 2000,
                easing = LinearEasing,
                delayMillis = 0
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = ""
    )

    // elevation is used only as the corner radius, through the Float overload that takes pixels,
    // so the default 8f rounds each corner by 8 px; a disabled button keeps containerColor at 20%
    // alpha.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enable,
        shape = RoundedCornerShape(elevation),
        border = borderStroke,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = containerColor,
            disabledBackgroundColor = containerColor.copy(alpha = 0.2f)
        ),
        contentPadding = contentPadding
    ) {

        // Any one of the three flags replaces the label with the icon, so the text is hidden while
        // loading, and onClick still fires unless enable is false.
        if (showIcon || loading || isLoading) {
            // The tint comes from the theme, so contentColor and textColor do not affect the icon.
            Icon(
                painter = painterResource(id = R.drawable.ic_refresh),
                contentDescription = null,
                tint = AppTheme.currentColors.buttonContent(),
                modifier = Modifier.rotate(rotateState.value)
            )
        } else Text(
            text = text,
            style = mediumPrimaryTextStyle.copy(
                color = textColor,
                fontSize = fontSize
            )
        )

    }
}

/** [AppButton] under the name some pages call it by; `progressDoing` shows the spinning icon. */
@Composable
fun Button(
    text: String,
    modifier: Modifier = Modifier.fillMaxWidth(),
    enabled: Boolean = true,
    border: BorderStroke? = null,
    backgroundColor: Color = AppTheme.currentColors.buttonBackground(),
    textColor: Color = AppTheme.currentColors.buttonContent(),
    fontSize: TextUnit = 16.sp,
    progressDoing: Boolean = false,
    contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 10.dp),
    onClick: () -> Unit
) = AppButton(
    text = text, modifier = modifier, border = border, backgroundColor = backgroundColor, fontSize = fontSize,
    enabled = enabled, textColor = textColor, loading = progressDoing, contentPadding = contentPadding, onClick = onClick
)

/** [AppButton] under the name the home page calls it by, with its label as `title`. */
@Composable
fun BoButton(title: String, modifier: Modifier = Modifier.fillMaxWidth(), onClick: () -> Unit) =
    AppButton(text = title, modifier = modifier, onClick = onClick)
