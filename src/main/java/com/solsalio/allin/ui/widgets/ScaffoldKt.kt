/*
 * Builds a full-screen Material Scaffold page with an optional top bar and optional navigation-bar
 * inset padding. The top bar, when shown, puts the title in TopBarTitle, a BackAction in the
 * leading slot, and the caller's actions and topBar in the trailing slot. The caller's content is
 * placed in a BoxWithConstraints padded by the Scaffold's inner padding.
 */
package com.solsalio.allin.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.navigationBarsPadding

import com.solsalio.allin.R
import com.solsalio.allin.ui.theme.AppTheme

/**
 * The default backgroundColor is read from the current theme at call time. The same color fills
 * both the Scaffold and the top bar. If showTopBar is false, the topBar slot is composed but left
 * empty, so title, actions, topBar and darkTheme have no effect.
 */
@Composable
fun AppScaffold(
    title: String = "",
    showTopBar: Boolean = true,
    darkTheme: Boolean = true,
    applyWindowInsets: Boolean = true,
    actions: @Composable () -> Unit = {},
    topBar: @Composable () -> Unit = {},
    floatingActionButton: @Composable () -> Unit = {},
    backgroundColor: Color = AppTheme.currentColors().background,
    content: @Composable BoxWithConstraintsScope.() -> Unit,
) {
    Scaffold(
        modifier = if (applyWindowInsets) {
            // navigationBarsPadding insets the whole Scaffold above the system navigation bar.
            // Passing false for applyWindowInsets leaves it edge to edge at full size.
            Modifier.fillMaxSize().navigationBarsPadding()
        } else {
            Modifier.fillMaxSize()
        },
        topBar = {
            if (showTopBar) {
                TopBarTitle(
                    title = title,
                    modifier = Modifier.background(backgroundColor),
                    trailingContent = { actions(); topBar() },
                    leadingContent = {
                        BackAction(
                            if (darkTheme) {
                                R.drawable.ic_arrow_left
                            } else {
                                R.drawable.ic_arrow_left_dark_mode
                            },
                            AppTheme.currentColors().iconTint,
                        )
                    }
                )
            }
        },
        backgroundColor = backgroundColor,
        floatingActionButton = floatingActionButton,
    ) { paddingValues ->
        BoxWithConstraints(
            modifier = Modifier.fillMaxSize().padding(paddingValues)
        ) {
            // Because content runs with a BoxWithConstraintsScope receiver, it can read maxWidth
            // and maxHeight of the padded area.
            content()
        }
    }
}
