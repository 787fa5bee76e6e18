/*
 * Shows a bottom sheet menu for picking a trading screen, and draws each entry in it.
 * showTradeMenuBottomSheetDialog builds the sheet content as a composable that receives the
 * dialog. It passes that content and the caller's uiAction to IModalBottomSheetMenuDialog and
 * shows it. The content lists the Spot and Futures routes and marks the one matching the
 * navigation controller's current destination. Picking a row passes its route string to
 * routeAction and then dismisses the sheet.
 */
package com.solsalio.allin.ui.dialog.trades

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.solsalio.allin.R
import com.solsalio.allin.ui.common.BottomNavRoute
import com.solsalio.allin.ui.dialog.IModalBottomSheetMenuDialog
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.small
import com.solsalio.allin.ui.widgets.WeightedRowSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.noRippleClickable
import com.solsalio.allin.utils.ext.toDisplayText
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Draws one 52dp menu row with the route's icon and title. When visible is true, the row gets the
 * selected background and a trailing details icon. A tap anywhere on the row reports navRoute
 * through onSelect.
 */
@Composable
fun RouteMenuItem(
    visible: Boolean,
    navRoute: BottomNavRoute,
    onSelect: (BottomNavRoute) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(fraction = 1f)
            .height(52.dp)
            .background(
                color = when (visible) {
                    true -> AppTheme.currentColors().selectedBackground()
                    else -> Color.Unspecified
                },
                shape = small
            )
            .clickable { onSelect(navRoute) }
            .padding(horizontal = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = navRoute.icon),
            contentDescription = null,
            tint = AppTheme.currentColors().iconTint()
        )
        WidthSpacer(10.dp)
        Text(
            text = navRoute.title.toDisplayText(),
            style = mediumPrimaryTextStyle().copy(fontSize = 16.sp),
        )
        // The weighted spacer pushes the optional details icon to the end of the row.
        WeightedRowSpacer()
        if (visible) {
            Icon(
                painter = painterResource(id = R.drawable.ic_details),
                contentDescription = null,
                tint = AppTheme.currentColors().iconTint()
            )
        }
    }
}

fun showTradeMenuBottomSheetDialog(
    context: Context,
    navCtrl: NavHostController,
    uiAction: () -> Unit,
    routeAction: (String) -> Unit,
) {
    val content: (@Composable (BottomSheetDialog) -> Unit) = @Composable { dialog ->
        val routeList = remember {
            mutableStateListOf(
                BottomNavRoute.Spot,
                BottomNavRoute.Futures,
            )
        }
        // Reading the back stack entry as state recomposes the sheet when navigation changes, so
        // the highlight follows the current screen. With no entry, destination is null and no row
        // is selected.
        val navEntry = navCtrl.currentBackStackEntryAsState().value
        val destination = navEntry?.destination

        // A tap on column space not covered by a row dismisses the sheet, without a ripple.
        Column(
            modifier = Modifier
                .fillMaxWidth(fraction = 1f)
                .noRippleClickable { dialog.dismiss() }
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
        ) {
            routeList.forEach { route ->
                val selected = destination?.route == route.route
                // routeAction runs before dismiss, so the caller gets the route string first.
                RouteMenuItem(visible = selected, navRoute = route, onSelect = {
                    routeAction(it.route)
                    dialog.dismiss()
                })
            }
        }
    }

    IModalBottomSheetMenuDialog(
        context = context,
        action = uiAction,
        content = content
    ).show()
}
