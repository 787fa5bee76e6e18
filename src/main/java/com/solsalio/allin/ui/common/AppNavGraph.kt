/*
 * Builds the app's top-level Compose navigation: one NavHostController is created and remembered,
 * exposed to every destination through LocalNavController, and handed to a NavHost that starts at
 * "splash" and maps each route string to its screen content. Two launched effects run beside it.
 * One attaches a back-queue listener to the controller, and the other watches the config's version
 * info to show an update dialog. Route placeholders are filled from the navigated path. Only
 * placeholders declared with navArgument are parsed to a NavType, and the rest arrive as strings.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.compose.rememberNavController
import com.solsalio.allin.activityLocal
import com.solsalio.allin.ui.dialog.update.showVersionUpdateAlertDialog
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.page.guess.rule.GuessRulePage
import com.solsalio.allin.ui.page.home.notice.NoticeDetailPage
import com.solsalio.allin.ui.theme.AppTheme
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

/**
 * The default factory throws, so reading this outside a CompositionLocalProvider fails at once
 * instead of yielding a stray controller; AppNavGraph provides it around the NavHost.
 */
val LocalNavController = compositionLocalOf<NavHostController> { error("UnknowObject") }
/**
 * Same throwing default as LocalNavController, so every reader needs an enclosing provider that
 * supplies a controller.
 */
val LocalMainPageNavController = compositionLocalOf<NavHostController> { error("UnknowObject") }

/**
 * Mutable, so anything holding this list sees additions or removals made through it. The last
 * entry is a pattern with an {accountType} placeholder rather than a concrete route, so exact
 * string comparison against a navigated route such as "assets_account/x" will not match it.
 */
val routes = mutableListOf(
    "home",
    "market",
    "trades",
    "spot",
    "futures",
    "flash",
    "mini_futures",
    "nexus",
    "assets",
    "assets_account/{accountType}"
)

/**
 * Must run inside an activity's composition, since it reads activityLocal and LocalContext to
 * build the update dialog.
 */
@Composable
internal fun AppNavGraph() {
    // Remembered so recomposition keeps the same controller and its back stack; a new controller
    // would drop the stack and restart at "splash".
    val navController = rememberNavController()
    val activity = activityLocal.current
    val context = LocalContext.current
    // Collected only while the lifecycle is at least STARTED, and read inside snapshotFlow below
    // so changes to it reach the update check.
    val configState = ConfigHelper.state.collectAsStateWithLifecycle()

    // Keyed on Unit, so it runs once when AppNavGraph enters composition; recomposition does not
    // register the listener again.
    LaunchedEffect(Unit) {
        val listener = NavBackQueueListener(navController)
        navController.addOnDestinationChangedListener(listener)
    }

    // snapshotFlow turns reads of configState into a flow, and nulls are dropped. For emissions
    // null, A, A, B, only A and B reach collect. The coroutine is cancelled when AppNavGraph
    // leaves composition.
    LaunchedEffect(Unit) {
        // distinctUntilChanged keeps an equal version from reopening the update dialog.
        snapshotFlow { configState.value.versionInfo }
            .filter {  it != null }
            .distinctUntilChanged()
            .collect {
                // Re-read the latest config state when offering an update
                if (configState.value.versionInfo?.isHasNew == true) {
                    // The property is read again instead of using the collected value, so the null
                    // check is repeated here; the dialog is built and shown only when isHasNew is
                    // exactly true.
                    configState.value.versionInfo?.let { versionInfo ->
                        showVersionUpdateAlertDialog(context, activity, versionInfo).show()
                    }
                }
            }
    }

    // systemBarsPadding keeps the content clear of the system bars, and the Scaffold's own
    // paddingValues are then applied to the Box inside.
    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        backgroundColor = AppTheme.currentColors().background,
    ) { paddingValues ->
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // Placed above NavHost so every destination composable can read LocalNavController and
            // navigate with this same controller.
            CompositionLocalProvider(LocalNavController provides navController) {
                // Forward navigation slides the new screen in from the start edge over 300 ms
                // while the old one leaves without animation. Back navigation slides the popped
                // screen out toward the end edge while the revealed one appears at once.
                // startDestination must match a route registered below.
                NavHost(
                    navController = navController,
                    startDestination = "splash",
                    enterTransition = {
                        slideIntoContainer(
                            AnimatedContentTransitionScope.SlideDirection.Start, animationSpec = tween(300)
                        )
                    },
                    exitTransition = { ExitTransition.None },
                    popEnterTransition = { EnterTransition.None },
                    popExitTransition = {
                        slideOutOfContainer(
                            AnimatedContentTransitionScope.SlideDirection.End, animationSpec = tween(300)
                        )
                    },
                ) {
                    composable(route = "splash", content = splashDestination)
                    composable(route = "main", content = mainDestination)
                    // Coexists with plain "main": "main" matches only with no segment, while a
                    // path such as "main/market" fills routeName with "market".
                    composable(route = "main/{routeName}", content = { AppNavGraphLambda23.instance(this, it) })
                    composable(route = "edit_favorite", content = AppNavGraphLambda56)
                    // orderId is parsed as Long and symbol stays a string, so
                    // "spot_order_detail/ABC/42" gives symbol "ABC" and orderId 42L. A non-numeric
                    // orderId segment does not match this route.
                    composable(
                        route = "spot_order_detail/{symbol}/{orderId}",
                        arguments = listOf(navArgument("orderId") { type = NavType.LongType }),
                        content = { AppNavGraphLambda78.INSTANCE(this, it) }
                    )
                    composable(route = "markets_search", content = marketSearchScreen)
                    composable(route = "spot_detail/{symbol}", content = { AppNavGraphLambda67.INSTANCE(this, it) })
                    composable(route = "spot_order", content = { AppNavGraphLambda77.INSTANCE(this, it) })
                    composable(route = "spot_preference", content = spotPreferenceDestination)
                    composable(route = "flash_order", content = { AppNavGraphLambda7.INSTANCE(this, it) })
                    composable(route = "futures_history", content = futuresHistoryScreen)
                    composable(route = "futures_preference", content = AppNavGraphLambda6)
                    composable(route = "futures_detail/{market}", content = futuresDetailScreen)
                    composable(route = "mini_futures_order", content = { AppNavGraphLambda8.INSTANCE(this, it) })
                    // positionHistory carries the closed position as JSON; it has no declared type.
                    composable(
                        route = "mini_futures_order_detail/{positionHistory}",
                        content = { AppNavGraphLambda9.INSTANCE(this, it) }
                    )
                    // Both arguments are typed: "assets_withdraw_bill_detail/7/true" yields id 7L
                    // and isReturnMain true. Boolean segments must read true or false to match.
                    composable(
                        route = "assets_withdraw_bill_detail/{id}/{isReturnMain}",
                        arguments = listOf(
                            navArgument("id") { type = NavType.LongType },
                            navArgument("isReturnMain") { type = NavType.BoolType }
                        ),
                        content = { AppNavGraphLambda25.instance(this, it) }
                    )
                    composable(
                        route = "assets_deposit_bill_detail/{id}",
                        arguments = listOf(navArgument("id") { type = NavType.LongType }),
                        content = { AppNavGraphLambda26.instance(this, it) }
                    )
                    // The detail and note segments are undeclared strings. Any value containing
                    // "/" must be URL-encoded by the caller, or the path gains extra segments and
                    // fails to match.
                    composable(route = "assets_trade_bill_detail/{detail}", content = { AppNavGraphLambda27.instance(this, it) })
                    composable(route = "assets_pnl_bill_detail/{detail}/{note}", content = { AppNavGraphLambda28.instance(this, it) })
                    composable(route = "assets_transfer_bill_detail/{detail}", content = { AppNavGraphLambda29.instance(this, it) })
                    composable(route = "user_info", content = { AppNavGraphLambda32.instance(this, it) })
                    composable(route = "modify_username", content = modifyUserNameScreen)
                    composable(route = "modify_password", content = modifyPasswordScreen)
                    composable(route = "language", content = languageScreen)
                    composable(route = "currency", content = currencyScreen)
                    composable(route = "appearance", content = appearanceScreen)
                    composable(route = "invite", content = inviteScreen)
                    composable(route = "invite_record", content = inviteRecordScreen)
                    composable(route = "anti_phishing", content = AppNavGraphLambda61)
                    composable(route = "identity_verification", content = AppNavGraphLambda63)
                    composable(route = "identity_verification_info", content = AppNavGraphLambda65)
                    // With a single segment, the url value must be encoded so its slashes do not
                    // split it. The longer web route below is chosen when two extra segments
                    // follow.
                    composable(route = "web/{url}", content = { AppNavGraphLambda74.INSTANCE(this, it) })
                    // The two flags are parsed as Booleans, while url stays a string, for example
                    // "web/<encoded>/false/true".
                    composable(
                        route = "web/{url}/{isShowTopBar}/{isStatusBarsPadding}",
                        arguments = listOf(
                            navArgument("isShowTopBar") { type = NavType.BoolType },
                            navArgument("isStatusBarsPadding") { type = NavType.BoolType }
                        ),
                        content = { AppNavGraphLambda75.INSTANCE(this, it) }
                    )
                    composable(route = "pledge", content = { AppNavGraphLambda34.instance(this, it) })
                    // Both segments are plain strings, so a list has to be serialized into one
                    // encoded segment.
                    composable(route = "spot_pair/{pairList}/{curPair}", content = { AppNavGraphLambda3.instance(this, it) })
                    composable(route = "guess_list", content = guessListDestination)
                    composable(route = "guess_detail/{topic}", content = guessDetailDestination)
                    composable(route = "guess_points_history", content = guessPointsHistoryDestination)
                    composable(route = "guess_mine", content = guessMineDestination)
                    composable(route = "guess_rule") { GuessRulePage() }
                    // The route string comes from Screen.NoticeDetail, so callers must build their
                    // path from the same constant.
                    composable(route = Screen.NoticeDetail.route) { NoticeDetailPage() }
                    composable(route = "community", content = communityScreen)
                    // Only assetsCoinSearchType is declared, as Int; both lists stay undeclared.
                    composable(
                        route = "assets_coin_search/{coinList}/{hotList}/{assetsCoinSearchType}",
                        arguments = listOf(navArgument("assetsCoinSearchType") { type = NavType.IntType }),
                        content = assetsCoinSearchDestination
                    )
                    composable(route = "assets_transfer/{transferType}/{coinName}", content = assetsTransferDestination)
                    composable(route = "assets_deposit/{coinName}", content = assetsDepositDestination)
                    // curNetworkIndex is parsed as Int, while assetPayToken arrives as an
                    // undeclared string segment.
                    composable(
                        route = "assets_deposit_detail/{curNetworkIndex}/{assetPayToken}",
                        arguments = listOf(navArgument("curNetworkIndex") { type = NavType.IntType }),
                        content = assetsDepositDetailDestination
                    )
                    composable(route = "assets_withdraw/{coinName}", content = assetsWithdrawDestination)
                    // Same argument shape as the deposit detail route: an Int network index and a
                    // string token segment.
                    composable(
                        route = "assets_withdraw_detail/{curNetworkIndex}/{assetPayToken}",
                        arguments = listOf(navArgument("curNetworkIndex") { type = NavType.IntType }),
                        content = assetsWithdrawDetailDestination
                    )
                    composable(route = "assets_withdraw_confirm/{withdrawData}", content = assetsWithdrawConfirmDestination)
                    composable(route = "assets_withdraw_address/{addressData}", content = { AppNavGraphLambda22.instance(this, it) })
                    composable(route = "scan", content = { AppNavGraphLambda76.INSTANCE(this, it) })
                    composable(route = "assets_internal_withdraw/{coinName}", content = { AppNavGraphLambda24.instance(this, it) })
                    // billType must be an integer segment, for example "assets_bill/2" gives 2.
                    composable(
                        route = "assets_bill/{billType}",
                        arguments = listOf(navArgument("billType") { type = NavType.IntType }),
                        content = { AppNavGraphLambda30.instance(this, it) }
                    )
                    composable(route = "account", content = { AppNavGraphLambda33.instance(this, it) })
                    composable(route = "login", content = loginScreen)
                    // Both login routes exist, and navigating to "login" alone matches the route
                    // without loginData.
                    composable(route = "login/{loginData}", content = loginWithDataScreen)
                    composable(route = "register", content = registerScreen)
                    composable(route = "forget_password", content = forgetPasswordScreen)
                    composable(route = "google_auth_verify", content = AppNavGraphLambda59)
                    composable(route = "delete_account", content = AppNavGraphLambda62)
                    // verifyData and popBackRouteName are both strings, so a route name passed
                    // here must be encoded if it contains slashes.
                    composable(route = "security_verify/{verifyData}/{popBackRouteName}", content = AppNavGraphLambda66)
                    composable(route = "subscribe_confirm", content = { AppNavGraphLambda69.INSTANCE(this, it) })
                    // isSubscribe is parsed as Boolean, for example "pledge_result/false".
                    composable(
                        route = "pledge_result/{isSubscribe}",
                        arguments = listOf(navArgument("isSubscribe") { type = NavType.BoolType }),
                        content = { AppNavGraphLambda71.INSTANCE(this, it) }
                    )
                    composable(route = "raise_confirm", content = { AppNavGraphLambda70.INSTANCE(this, it) })
                    composable(route = "pledge_history", content = { AppNavGraphLambda72.INSTANCE(this, it) })
                    // Both ids are parsed as Long, and each segment must be numeric for the route
                    // to match.
                    composable(
                        route = "raise_release_detail/{pledgeConfigId}/{pledgePeriodConfigId}",
                        arguments = listOf(
                            navArgument("pledgeConfigId") { type = NavType.LongType },
                            navArgument("pledgePeriodConfigId") { type = NavType.LongType }
                        ),
                        content = { AppNavGraphLambda73.INSTANCE(this, it) }
                    )
                    composable(route = "mine", content = { AppNavGraphLambda31.instance(this, it) })
                    composable(route = "security", content = { AppNavGraphLambda35.instance(this, it) })
                    composable(route = "about", content = aboutScreen)
                    composable(route = "setting", content = settingScreen)
                    composable(route = "routing", content = routingScreen)
                    composable(route = "forget_password_setting/{verifyData}", content = AppNavGraphLambda52)
                    composable(route = "email_verification", content = AppNavGraphLambda53)
                    composable(route = "email_setting", content = AppNavGraphLambda54)
                    composable(route = "phone_verification", content = AppNavGraphLambda55)
                    composable(route = "phone_setting", content = AppNavGraphLambda57)
                    composable(route = "google_Auth_download", content = AppNavGraphLambda58)
                    // All four segments are undeclared strings, so each must be present and
                    // encoded; an empty or slash-containing name or idNumber breaks the match.
                    composable(
                        route = "identity_verification_confirm/{type}/{country}/{name}/{idNumber}",
                        content = AppNavGraphLambda64
                    )
                    // isBind is parsed as Boolean, while verifyData stays a string segment.
                    composable(
                        route = "google_auth_setting/{isBind}/{verifyData}",
                        arguments = listOf(navArgument("isBind") { type = NavType.BoolType }),
                        content = AppNavGraphLambda60
                    )
                    // verifyData is a single undeclared string segment, encoded like the other
                    // serialized arguments.
                    composable(route = "verify_code/{verifyData}", content = { AppNavGraphLambda68.INSTANCE(this, it) })
                }
            }
        }
    }
}
