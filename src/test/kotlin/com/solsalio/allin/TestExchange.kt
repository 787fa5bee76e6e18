package com.solsalio.allin

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import com.solsalio.allin.net.ws.SpotWebSocketHelper
import com.solsalio.allin.repository.AssetRepository
import com.solsalio.allin.repository.UserRepository
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.helper.SpotHelper
import com.solsalio.allin.ui.page.spot.SpotViewModel
import exchange.ExchangeServer
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext

/**
 * The exchange stand-in that tests and the start command talk to: started once per JVM on
 * loopback, with the app's hosts pointed at it before the app first reads them.
 */
object TestExchange {
    val server = ExchangeServer()
    val url: String = server.start().also { System.setProperty("allin.baseUrl", it) }
}

/** Waits, for the app's work on other threads, until [done] holds; fails after [seconds]. */
fun waitUntil(seconds: Int = 30, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** The view models that a test made, ended by [stopViewModels]. */
private val testViewModels = mutableListOf<ViewModel>()

/** Ends this view model with the test (see [stopViewModels]). */
fun <T : ViewModel> T.endsWithTest(): T = also { testViewModels += it }

/**
 * Robolectric drops what is queued on the main looper after a test: a socket collector whose turn
 * was queued would stay half-resumed and hold every later push of the helper's shared flow. The
 * test's view models stop collecting first, while the looper still runs.
 */
fun stopViewModels() {
    val jobs = testViewModels.map { it.viewModelScope.coroutineContext.job }
    testViewModels.clear()
    jobs.forEach { it.cancel() }
    waitUntil { jobs.all { it.children.none() } }
}

/** Runs the app on Robolectric's clock (its frames start the screens' work) until [done] holds; fails after 30 s. */
fun runUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        Thread.sleep(30)
    }
}

/**
 * Compose's UI dispatcher outlives a test; a frame it has asked for when the looper is reset
 * never comes, and the next test's activity would get none. Closing the activity and running
 * the frames it asked for leaves none pending.
 */
fun closeApp(app: org.robolectric.android.controller.ActivityController<*>) {
    app.pause().stop().destroy()
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
}

/** A navigation controller holding empty destinations at [routes], started at the first one. */
fun navOf(vararg routes: String): androidx.navigation.NavHostController {
    val nav = androidx.navigation.NavHostController(androidx.test.core.app.ApplicationProvider.getApplicationContext())
    nav.navigatorProvider.addNavigator(androidx.navigation.compose.ComposeNavigator())
    nav.graph = nav.createGraph(startDestination = routes.first()) {
        for (route in routes) composable(route) {}
    }
    return nav
}

/** Registers a new account with the code that the stand-in mails, which logs the app in as it; returns its email. */
suspend fun registerNewUser(): String {
    val email = "new${System.nanoTime()}@example.com"
    val repository = UserRepository()
    val token = repository.registerReady(email, null, null)
    repository.sendCode(isEmail = true, type = 1, account = email, oldCode = token)
    check(repository.register(email, email, token, "Secret123", TestExchange.server.lastCode(email)!!, null, null, null))
    return email
}

/** A new user holding [usdt] in the funding account, with the asset helper's balances and configs loaded. */
fun userWith(usdt: Double): String {
    val email = kotlinx.coroutines.runBlocking { registerNewUser() }
    TestExchange.server.deposit(email, "USDT", usdt)
    kotlinx.coroutines.runBlocking { com.solsalio.allin.ui.helper.AssetsHelper.onAction(com.solsalio.allin.ui.helper.AssetsHelper.UiAction.LoadAssetData) }
    return email
}

/** A new user with 1000 USDT on the spot account, on the BTC-USDT spot screen. */
fun spotTrader(): SpotViewModel {
    TestExchange.url
    runBlocking {
        val email = registerNewUser()
        TestExchange.server.deposit(email, "USDT", 1000.0)
        AssetRepository().assetTransfer("USDT", "1000", "FUNDING", "SPOT")
    }
    // The spot helper loads the tickers and opens the spot socket, as the app's start does (once; later tests reuse it).
    if (!SpotWebSocketHelper.connected) SpotHelper.onAction()
    waitUntil { SpotWebSocketHelper.connected && SpotHelper.viewState.value.tickers.isNotEmpty() }
    val assets = AssetsHelper.state
    assets.value = assets.value.copy(spotAssets = mutableStateListOf())
    val model = GlobalContext.get().get<SpotViewModel>().endsWithTest()
    model.onAction(SpotViewModel.UiAction.LoadData("BTC-USDT"))
    waitUntil { model.state.value.tickerData?.symbol == "BTC-USDT" && assets.value.spotAssets.any { it.coinName == "USDT" && it.available == 1000.0 } }
    return model
}
