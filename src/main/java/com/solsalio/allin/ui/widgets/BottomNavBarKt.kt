/*
 * Draws the app's bottom navigation bar as a row of five equal-width tabs built from
 * BottomNavRoute entries. The navigation back stack of navCtrl decides which tab is tinted as
 * selected and how far the centre trade icon is rotated. Each tab's click behaviour comes from
 * NavRouteHandler, which receives that tab, the trade route names, the current destination, the
 * dim flag, the context and both navigation controllers.
 */
package com.solsalio.allin.ui.widgets

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.BottomNavigationDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.solsalio.allin.ui.common.BottomNavRoute
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.large
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.utils.ext.click
import com.solsalio.allin.utils.ext.resString

@Composable
fun BottomNavBar(
    isShowDim: MutableState<Boolean>, navCtrl: NavHostController
) {
    val context = LocalContext.current
    val nav = LocalNavController.current
    // Reading the back stack as state makes this composable recompose after every navigation, so
    // the selection tint and the trade rotation follow the screen being shown.
    val backStackEntry = navCtrl.currentBackStackEntryAsState()
    val currentDestination = backStackEntry.value?.destination

    // remember keeps one list across recompositions, and the list order is the left-to-right tab
    // order, which puts Trades in the middle slot.
    val bottomNavItems = remember {
        mutableStateListOf<BottomNavRoute>(
            BottomNavRoute.Home,
            BottomNavRoute.Markets,
            BottomNavRoute.Trades,
            BottomNavRoute.Nexus,
            BottomNavRoute.Assets
        )
    }

    // The destination route must equal one of these strings exactly, because the in check compares
    // whole strings, for the trade icon to rotate. The same list is also passed to NavRouteHandler
    // for each tab.
    val tradeList = listOf(
        "spot",
        "futures"
    )

    // The centre trade icon turns while a trade screen is shown
    val tradeIconRotation by animateFloatAsState(
        targetValue = if (currentDestination?.route in tradeList) 270f else 0f,
        animationSpec = tween(durationMillis = 500),
        label = "rotate"
    )

    // The bar's background and its default content colour both come from navBarBackground, so
    // changing one theme colour changes both.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = AppTheme.currentColors.navBarBackground,
        contentColor = contentColorFor(AppTheme.currentColors.navBarBackground),
        elevation = BottomNavigationDefaults.Elevation
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .height(56.dp)
                .selectableGroup(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            bottomNavItems.forEach { item ->
                val onClick = remember(item, currentDestination, isShowDim, context, navCtrl, nav) {
                    NavRouteHandler(
                        item,
                        tradeList,
                        currentDestination,
                        isShowDim,
                        context,
                        navCtrl,
                        nav
                    )
                }

                // weight(1f) gives every tab the same share of the row, so each of the five tabs
                // takes a fifth of the width.
                Box(
                    Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .click(onClick = onClick),
                    contentAlignment = Alignment.Center
                ) {
                    // The Trades tab has no label and no selected tint. It shows only its icon on
                    // a 40dp rounded background, turned by tradeIconRotation.
                    if (item == BottomNavRoute.Trades) {
                        Box(
                            modifier = Modifier
                                .size(40.dp)
                                .background(
                                    AppTheme.currentColors.tradeButtonBackground,
                                    shape = large
                                ), contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                painter = painterResource(id = item.iconId),
                                tint = Color.Unspecified,
                                contentDescription = null,
                                modifier = Modifier.rotate(tradeIconRotation)
                            )
                        }
                    } else {
                        // A tab counts as selected when the destination or any graph above it in
                        // the hierarchy has a route containing routeName. For example, a route
                        // "markets/detail" would select a tab whose routeName is "markets". A null
                        // destination gives false, so no tab is selected until the back stack has
                        // an entry.
                        val selected =
                            currentDestination?.hierarchy?.any { it.route?.contains(item.routeName) == true } == true

                        val itemColor =
                            if (selected) AppTheme.currentColors.navItemSelected else AppTheme.currentColors.navItemUnselected

                        // The 40dp column holds a 24dp icon above an 11sp label, both drawn in the
                        // same selected or unselected colour.
                        Column(
                            modifier = Modifier.size(40.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Icon(
                                painter = painterResource(id = item.iconId),
                                tint = itemColor, modifier = Modifier.size(24.dp),
                                contentDescription = null
                            )

                            Text(
                                resString(item.title),
                                style = semiBoldPrimaryTextStyle().copy(
                                    color = itemColor,
                                    fontSize = 11.sp
                                )
                            )
                        }

                    }
                }
            }
        }
    }
}
