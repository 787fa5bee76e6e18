/*
 * Sets the status bar color on lifecycle start and stop and ignores every other event.
 */
package com.solsalio.allin.ui.widgets

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.solsalio.allin.ui.helper.ConfigHelper
import com.google.accompanist.systemuicontroller.SystemUiController

class SystemBarObserver(
    private val systemUiController: SystemUiController,
    private val barColor: Color,
    private val darkIcons: Boolean,
    private val viewState: State<ConfigHelper.ViewState>
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                // Applies this screen's bar color and icon contrast while it is visible.
                // Registering after the owner has already started also delivers ON_START, so the
                // color applies at once.
                systemUiController.setStatusBarColor(barColor, darkIcons)
            }
            Lifecycle.Event.ON_STOP -> {
                // Dark icons are used only when the theme, read at the moment of stopping, is not
                // dark.
                systemUiController.setStatusBarColor(Color.Transparent, !viewState.value.isDarkTheme)
            }
            else -> Unit
        }
    }

}
