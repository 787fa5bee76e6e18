/*
 * Compose top bars for the app's pages: one whose background fades in as a list scrolls, one with
 * a fixed background whose title sits either after the leading slot or in the middle, and icon and
 * text buttons to fill the slots. Both bars stack three things in one Box: a start-aligned Row for
 * the leading slot, the title, and an end-aligned Row for the trailing slot. A centred title is
 * therefore centred on the bar's full width. Back buttons read the back-press dispatcher from the
 * composition. The last three functions fill in defaults and theme values for callers.
 */
package com.solsalio.allin.ui.widgets

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.R
import com.solsalio.allin.ui.page.guess.GuessListScrollProvider
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle

/**
 * Its background covers the status bar area as well, while the slots and title sit in a 44dp band
 * below the status bar.
 */
@Composable
fun ScrollingTopBar(title: String, lazyListState: LazyListState, modifier: Modifier = Modifier, leadingContent: @Composable () -> Unit, trailingContent: @Composable () -> Unit) {
    // Background opacity grows with the scroll value, clamped to [0, 1]
    val alpha = (remember { derivedStateOf(GuessListScrollProvider(lazyListState, 3)) }.value * 0.01f).coerceIn(0f, 1f)
    // Status bar top inset, read in pixels and converted to dp with the current density so it can
    // be added to the 44dp band.
    val density = LocalDensity.current
    val height = with(density) {
        WindowInsets.statusBars.getTop(this).toDp()
    }
    // Total height is the inset plus 44dp; for example, a 24dp status bar gives 68dp.
    Box(modifier = modifier
            .fillMaxWidth()
            .height(height + 44.dp)) {
        // Drawn first so it lies behind the slots and title; after the clamp, a scroll value of 0
        // leaves the bar see-through, 50 gives half opacity, and 100 or more gives the full
        // background colour.
        Spacer(modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.currentColors.background.copy(alpha = alpha)))
        // The inset padding keeps the slots and title out of the status bar area, while the Spacer
        // above still covers it.
        Box(modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.statusBars)) {
            Row(
                    modifier = Modifier
                            .align(Alignment.CenterStart)
                            .fillMaxHeight(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
            ) {
                leadingContent()
            }
            Text(modifier = Modifier.align(Alignment.Center), text = title, style = mediumPrimaryTextStyle().copy(fontSize = 18.sp))
            Row(
                    modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .fillMaxHeight(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
            ) {
                trailingContent()
            }
        }
    }
}

/**
 * The status bar padding comes before the height, so the 44dp applies to the content under the
 * inset and the bar is inset plus 44dp tall.
 */
@Composable
fun TopBarTitle(
        title: String, centerAlign: Boolean = false, modifier: Modifier = Modifier,
        leadingContent: @Composable () -> Unit,
        trailingContent: @Composable () -> Unit
) {
    Box(modifier = modifier
            .fillMaxWidth()
            .windowInsetsPadding(WindowInsets.statusBars)
            .height(44.dp)) {
        Row(
                modifier = Modifier
                        .align(Alignment.CenterStart)
                        .fillMaxHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
        ) {
            leadingContent()
            // A left-placed title follows the leading content after a 12dp gap, at 20sp, inside
            // the same Row; a centred title is instead a separate 18sp Text laid over the whole
            // width.
            if (!centerAlign) {
                HorizontalSpacer(12.dp)
                //标题
                Text(text = title, style = mediumPrimaryTextStyle().copy(fontSize = 20.sp))
            }
        }
        if (centerAlign) {
            Text(modifier = Modifier.align(Alignment.Center), text = title, style = mediumPrimaryTextStyle().copy(fontSize = 18.sp))
        }
        Row(
                modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .fillMaxHeight(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
        ) {
            trailingContent()
        }
    }
}

/**
 * The modifier goes to the Icon, not the button; the default Unspecified tint keeps the drawable's
 * own colours.
 */
@Composable
fun IconAction(
        @DrawableRes iconRes: Int,
        tint: Color = Color.Unspecified,
        modifier: Modifier = Modifier,
        onClick: () -> Unit
) {
    IconButton(onClick = onClick) {
        Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = modifier, tint = tint
        )
    }
}

/**
 * Two back icons share one spot in the Box: the first uses the given tint, the second is black
 * with an alpha that rises with the list scroll, so the black icon fades in over the tinted one.
 */
@Composable
fun TopBarNavigation(
        tint: Color,
        lazyListState: LazyListState,
) {
    // This is null when the composition has no dispatcher owner, and it is passed on as is.
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    val alpha = (remember { derivedStateOf(GuessListScrollProvider(lazyListState, 2)) }.value * 0.01f).coerceIn(0f, 1f)
    Box(modifier = Modifier) {
        // Because remember is keyed on the dispatcher, the click handler is rebuilt only when the
        // dispatcher changes, not on every recomposition.
        IconAction(iconRes = R.drawable.ic_top_bar_nav_back, tint = tint, onClick = remember(dispatcher) { BackPressedAction(dispatcher, 2) }, modifier = Modifier)//导航返回
        IconAction(iconRes = R.drawable.ic_top_bar_nav_back, tint = Color.Black.copy(alpha = alpha), onClick = remember(dispatcher) { BackPressedAction(dispatcher, 0) }, modifier = Modifier)//导航返回
    }
}

/**
 * A single back button with an icon and tint chosen by the caller.
 */
@Composable
fun BackAction(@DrawableRes iconRes: Int, tint: Color) {
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    IconAction(iconRes = iconRes, tint = tint, onClick = remember(dispatcher) { BackPressedAction(dispatcher, 1) }, modifier = Modifier)//导航返回
}

/**
 * Reuses IconButton for click handling, so the text sits in a top-bar slot like the icon actions.
 */
@Composable
fun TextAction(
        text: String, style: TextStyle,
        onClick: () -> Unit,
) {
    IconButton(onClick = onClick) {
        Text(text, style = style)
    }
}

/**
 * [ScrollingTopBar] as pages call it: any of the title, modifier and trailing slot may be left
 * out or null; [content] is what sits at the start (a back action).
 */
@Composable
fun TopBar(
        title: String? = null,
        listState: LazyListState,
        modifier: Modifier? = null,
        content: @Composable () -> Unit = {},
        trailingContent: (@Composable () -> Unit)? = null,
) = ScrollingTopBar(title.orEmpty(), listState, modifier ?: Modifier, content, trailingContent ?: {})

/** A top-bar icon button: [IconAction] with the theme's icon tint. */
@Composable
fun TopBarAction(@DrawableRes iconRes: Int, onClick: () -> Unit) =
        IconAction(iconRes = iconRes, tint = AppTheme.currentColors.iconTint, onClick = onClick)

/** [AppScaffold] under the name a page calls it by, with the page title. */
@Composable
fun Scaffold(title: String = "", content: @Composable BoxWithConstraintsScope.() -> Unit) = AppScaffold(title, content = content)
