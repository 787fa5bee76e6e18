/*
 * Tests withdrawing, transferring to another user, the address book, bills, record details and QR
 * reading against TestExchange.server, mostly by driving view models taken from Koin. Each test
 * creates a fresh logged-in user with userWith, so every balance starts at a known amount. The
 * helpers work as a chain: detail fills a withdraw detail model, confirmData runs a confirm
 * navigator on a small nav graph and reads back the JSON it put in the route, and submit mails a
 * code and runs ConfirmCodeSubmitter while listening for the result event. Results are then read
 * from the server's balances and records, or from pages mounted in a hand-built NavHost.
 */
package com.solsalio.allin

import android.app.Activity
import android.content.Intent
import android.graphics.ImageFormat
import android.graphics.Rect
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.camera.core.ImageProxy
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.solsalio.allin.data.AssetWithdrawAddress
import com.solsalio.allin.data.AssetWithdrawData
import com.solsalio.allin.data.VerifyCode
import com.solsalio.allin.repository.AssetRepository
import com.solsalio.allin.repository.UserRepository
import com.solsalio.allin.ui.common.AppNavGraphLambda25
import com.solsalio.allin.ui.common.AppNavGraphLambda29
import com.solsalio.allin.ui.common.AppNavGraphLambda76
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.common.Route
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.page.assets.bill.AssetsBillInfo
import com.solsalio.allin.ui.page.assets.bill.AssetsBillPage
import com.solsalio.allin.ui.page.assets.bill.AssetsBillViewModel
import com.solsalio.allin.ui.page.assets.bill.detail.deposit.AssetsDepositBillDetailViewModel
import com.solsalio.allin.ui.page.assets.bill.detail.withdraw.AssetsWithdrawBillDetailViewModel
import com.solsalio.allin.ui.page.assets.internal.AssetsInternalWithdrawViewModel
import com.solsalio.allin.ui.page.assets.internal.WithdrawConfirmNavigator
import com.solsalio.allin.ui.page.assets.withdraw.address.AssetsWithdrawAddressViewModel
import com.solsalio.allin.ui.page.assets.withdraw.confirm.AssetsWithdrawConfirmPage
import com.solsalio.allin.ui.page.assets.withdraw.confirm.AssetsWithdrawConfirmViewModel
import com.solsalio.allin.ui.page.assets.withdraw.confirm.ConfirmCodeSubmitter
import com.solsalio.allin.ui.page.assets.withdraw.detail.AddressDeleteCallback
import com.solsalio.allin.ui.page.assets.withdraw.detail.ScanResultConsumer
import com.solsalio.allin.ui.page.common.QRCodeAnalyzer
import com.solsalio.allin.ui.page.assets.withdraw.detail.AssetsWithdrawDetailPage
import com.solsalio.allin.ui.page.assets.withdraw.detail.AssetsWithdrawDetailViewModel
import com.solsalio.allin.ui.page.assets.withdraw.detail.AssetsWithdrawDetailViewModel.UiAction
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.formatNumber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import java.nio.ByteBuffer
import javax.imageio.ImageIO

/**
 * Withdraw on chain (AS6), to another user (AS7), the address book and its QR scan (AS8, X2), bills
 * (AS10) and the record details (AS11-AS13), with withdraw again from a new withdrawal's record (AS12).
 */
@RunWith(RobolectricTestRunner::class)
class WithdrawTransferJobsTest {

    /**
     * Gives the Compose tests a bare ComponentActivity to host content; the scan test builds the
     * app's MainActivity separately for the page that needs it.
     */
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * Touching TestExchange starts its server and sets allin.baseUrl before the first repository
     * call in any test.
     */
    private val server = TestExchange.server.also { TestExchange.url }

    /**
     * Reads the withdraw config that userWith loads through AssetsHelper, so it only works after a
     * user has been set up; the !! and first throw when the config or USDT is missing.
     */
    private fun usdt() = AssetsHelper.state.value.withdrawConfig!!.token.first { it.tokenName == "USDT" }

    /**
     * Thirty-four characters beginning with T, used as the outside chain address, in contrast to
     * ownAddress, which the tests expect to be flagged.
     */
    private val tron = "T" + "2".repeat(33)

    /** The user's own TRC20 deposit address. */
    private fun ownAddress() = runBlocking { AssetRepository().getDepositAddress("USDT", "TRC20") }.single().address

    /** The withdraw detail page's model with an address and amount on the coin's first chain (TRC20, fee 1). */
    private fun detail(address: String, amount: String) = GlobalContext.get().get<AssetsWithdrawDetailViewModel>().apply {
        // InitData comes first and selects chain index 0, so the address and amount that follow
        // are set on that chain's state.
        dispatch(UiAction.InitData(usdt(), 0))
        dispatch(UiAction.AddressChanged(address))
        dispatch(UiAction.AmountChanged(amount))
    }

    /** What the confirm page gets from [open], which navigates to it. */
    private fun confirmData(open: (NavHostController) -> Unit): AssetWithdrawData {
        // The second route copies the app's confirm route with its withdrawData argument, so the
        // navigator's navigate call resolves; "from" is only the start destination.
        val nav = navOf("from", "assets_withdraw_confirm/{withdrawData}")
        open(nav)
        // The navigator passes the withdraw data as a JSON string argument, and Gson reads it
        // back. The !! fails the test if no navigation happened.
        return Gson().fromJson(nav.currentBackStackEntry!!.arguments!!.getString("withdrawData"), AssetWithdrawData::class.java)
    }

    /** Confirms [data] with the code mailed to [email] (or [code]); the new record's id, or null when refused. */
    private fun submit(email: String, data: AssetWithdrawData, code: String? = null): Long? {
        // A new model comes from Koin each time; the type 6 code is requested just before, so
        // lastCode(email) has a code to return.
        val model = GlobalContext.get().get<AssetsWithdrawConfirmViewModel>()
        runBlocking { UserRepository().sendCode(isEmail = true, type = 6, account = email) }
        var id: Long? = null
        val scope = CoroutineScope(Dispatchers.IO)
        // id is set only when a Result event arrives; a refused submit emits none, so id stays
        // null.
        scope.launch { model.eventFlow.collect { id = (it as AssetsWithdrawConfirmViewModel.ViewEvent.Result).id } }
        // Counting withdraw_submit calls before the submit lets the wait below see that this
        // submit reached the server even when no result event comes.
        val before = server.requests("withdraw_submit")
        // A given code replaces the mailed one; the refusal test uses this to send a wrong code.
        ConfirmCodeSubmitter(model, data)(VerifyCode(code ?: server.lastCode(email)!!, "", ""))
        // The loading flag drops a moment after the answer, on the app's clock.
        runUntil { id != null || (server.requests("withdraw_submit") > before && !model.state.value.isLoading) }
        // Cancelling the scope stops the collector so it does not keep running into the next test.
        scope.cancel()
        return id
    }

    @Test
    fun withdrawalOnChainTakesAmountAndFeeAndLeavesARecord() {
        // The user holds 100 USDT in FUNDING, and the asset configs that usdt() reads are loaded.
        val email = userWith(100.0)
        // The detail state for 30 USDT to tron is handed to the confirm navigator, and the data it
        // serialized is returned.
        val data = confirmData { WithdrawConfirmNavigator(it, usdt(), mutableStateOf(detail(tron, "30").state.value))() }
        // The 30 entered minus the chain fee of 1 gives 29 to send.
        assertEquals(29.0, data.actualAmount, 1e-9)
        val id = submit(email, data)!!
        // 29 leave on chain and the fee of 1 stays with the exchange.
        assertEquals(70.0, server.balance(email, "FUNDING", "USDT"), 1e-9)
        // The server reviews the withdrawal before the record is loaded, so the record shows the
        // reviewed status.
        assertEquals(1, server.reviewWithdrawal(id))
        val record = GlobalContext.get().get<AssetsWithdrawBillDetailViewModel>()
        record.onAction(AssetsWithdrawBillDetailViewModel.UiAction.LoadData(id))
        waitUntil { record.state.value.detail != null }
        assertEquals("SUCCESS", record.state.value.detail!!.status)
    }

    @Test
    fun withdrawalRecordOpensAfterTheConfirmationAndWithdrawAgainGoesBackToIt() {
        val email = userWith(100.0)
        val data = confirmData { WithdrawConfirmNavigator(it, usdt(), mutableStateOf(detail(tron, "30").state.value))() }
        // The same model goes to the mounted page and to ConfirmCodeSubmitter, so the submit
        // drives the page shown on screen.
        val model = GlobalContext.get().get<AssetsWithdrawConfirmViewModel>()
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            CompositionLocalProvider(LocalNavController provides nav) {
                // Only the confirm route and the bill detail route, with typed id and isReturnMain
                // arguments, exist; the detail content comes from AppNavGraphLambda25.
                NavHost(nav, startDestination = "assets_withdraw_confirm") {
                    composable("assets_withdraw_confirm") { AssetsWithdrawConfirmPage(data, model = model) }
                    composable(
                        "assets_withdraw_bill_detail/{id}/{isReturnMain}",
                        listOf(navArgument("id") { type = NavType.LongType }, navArgument("isReturnMain") { type = NavType.BoolType })
                    ) { AppNavGraphLambda25.instance(this, it) }
                }
            }
        }
        runBlocking { UserRepository().sendCode(isEmail = true, type = 6, account = email) }
        ConfirmCodeSubmitter(model, data)(VerifyCode(server.lastCode(email)!!, "", ""))
        // The confirmation opens the new record, which the exchange has yet to review.
        compose.waitUntil(20_000) { compose.onAllNodesWithText("PENDING").fetchSemanticsNodes().isNotEmpty() }
        // The record shows the 29 actually sent, negative and formatted with formatNumber, not the
        // 30 entered.
        compose.onNodeWithText("-${formatNumber(29.0)} USDT").assertExists()
        compose.onNodeWithText(tron).assertExists()
        compose.onNodeWithText(localized("asset_withdraw_bill_detail_text_withdrawal_again")).performClick()
        // Withdraw again pops back to the confirm route, which is the start destination here.
        compose.waitUntil(20_000) { nav.currentDestination?.route == "assets_withdraw_confirm" }
    }

    @Test
    fun withdrawalIsRefusedForABadAddressAWrongCodeOrTooLittleBalance() {
        val email = userWith(50.0)
        // A deposit address of this exchange is flagged: the transfer would be internal.
        val model = detail(ownAddress(), "20")
        // Losing focus runs the address check; the error text arrives later, so the test waits for
        // it.
        model.dispatch(UiAction.AddressFocusChanged(false))
        waitUntil { model.state.value.errorMessage.isNotEmpty() }
        val data = confirmData { WithdrawConfirmNavigator(it, usdt(), mutableStateOf(detail(tron, "20").state.value))() }
        // A wrong code yields no record id.
        assertNull(submit(email, data, code = "000000"))
        val tooMuch = confirmData { WithdrawConfirmNavigator(it, usdt(), mutableStateOf(detail(tron, "60").state.value))() }
        // 60 is more than the 50 held, so the submit is refused even with the right mailed code.
        assertNull(submit(email, tooMuch))
        // Neither refused attempt moved any funds: 50 remains.
        assertEquals(50.0, server.balance(email, "FUNDING", "USDT"), 1e-9)
    }

    @Test
    fun internalTransferCreditsTheOtherUser() {
        // The receiver is registered first because registerNewUser logs the app in as the new
        // account; userWith then makes the sender the logged-in user.
        val receiver = runBlocking { registerNewUser() }
        val email = userWith(50.0)
        val model = GlobalContext.get().get<AssetsInternalWithdrawViewModel>()
        model.onAction(AssetsInternalWithdrawViewModel.UiAction.ChangeAccountType(1))
        model.onAction(AssetsInternalWithdrawViewModel.UiAction.ChangeAccount(receiver))
        model.onAction(AssetsInternalWithdrawViewModel.UiAction.ChangeAmount("15"))
        // The amount must be in state before that state is read for the confirm navigation.
        waitUntil { model.state.value.amount == "15" }
        // This overload takes the token first and the internal transfer model's state.
        val data = confirmData { WithdrawConfirmNavigator(usdt(), it, mutableStateOf(model.state.value))() }
        submit(email, data)!!
        assertEquals(15.0, server.balance(receiver, "FUNDING", "USDT"), 1e-9)
        // The 15 sent from 50 leaves 35, and the receiver gets the full 15, so no fee is taken on
        // either side.
        assertEquals(35.0, server.balance(email, "FUNDING", "USDT"), 1e-9)
    }

    @Test
    fun addressBookAddsPicksEditsAndDeletes() {
        userWith(1.0)
        val network = usdt().chain[0].network
        val page = GlobalContext.get().get<AssetsWithdrawAddressViewModel>()
        // Opens the address page for USDT on the first chain's network, with id 0 and empty
        // address and remark.
        page.onAction(AssetsWithdrawAddressViewModel.UiAction.InitData(AssetWithdrawAddress(0, "USDT", network, "", "")))
        page.onAddressChanged(ownAddress())
        // A FocusState with every flag false tells the page that the field lost focus, which
        // starts the address check on ownAddress.
        page.onAddressFocusChanged(object : FocusState {
            override val isFocused = false
            override val hasFocus = false
            override val isCaptured = false
        })
        waitUntil { page.state.value.addressError.isNotEmpty() }
        page.onAddressChanged(tron)
        page.onRemarkChanged("cold")
        page.onAction(AssetsWithdrawAddressViewModel.UiAction.DoSave)
        // Saving is asynchronous, so the test polls the server's list until the entry exists.
        waitUntil { runBlocking { AssetRepository().getWithdrawAddress(network) }.isNotEmpty() }
        // The withdraw page's book lists it; a pick fills the address field.
        val nav = navOf("assets_withdraw_detail", "assets_withdraw_address/{addressData}")
        val model = detail("", "")
        // Opening the book needs the activity and the nav controller, and it loads the saved
        // entries into addressList.
        model.dispatch(UiAction.AddressBookClicked(compose.activity, nav))
        waitUntil { model.state.value.addressList.size == 1 }
        // Tapping the row in the shown book picks that address.
        compose.onNodeWithText(tron).performClick()
        assertEquals(tron, model.state.value.address)
        // Edited under the same id.
        val saved = model.state.value.addressList.single()
        val edit = GlobalContext.get().get<AssetsWithdrawAddressViewModel>()
        // Starting with the saved entry keeps its id, so saving updates that entry; the wait below
        // checks that one entry remains with the same id.
        edit.onAction(AssetsWithdrawAddressViewModel.UiAction.InitData(saved))
        edit.onAddressChanged("T" + "3".repeat(33))
        edit.onAction(AssetsWithdrawAddressViewModel.UiAction.DoSave)
        waitUntil { runBlocking { AssetRepository().getWithdrawAddress(network) }.single().let { it.id == saved.id && it.address.startsWith("T3") } }
        // Deleted after the confirmation sheet.
        AddressDeleteCallback(model, compose.activity, nav, "USDT", network)(saved.id)
        // The callback opens a sheet, and its Confirm does the delete, which must clear both the
        // server's list and the model's list.
        compose.onNodeWithText("common_confirm".localized()).performClick()
        waitUntil { runBlocking { AssetRepository().getWithdrawAddress(network) }.isEmpty() && model.state.value.addressList.isEmpty() }
    }

    @Test
    fun billsListTransfersAndFilterByCoin() {
        userWith(40.0)
        // Moving 10 USDT from FUNDING to FUTURES makes the one transfer row the page should list.
        runBlocking { AssetsHelper.onAction(AssetsHelper.UiAction.AssetTransfer("USDT", "10", "FUNDING", "FUTURES")) }
        val model = GlobalContext.get().get<AssetsBillViewModel>()
        // Counted before mounting: the first load and the reload after the coin change make two
        // more calls, so the wait needs more than before + 1.
        val before = server.requests("get_transfer_list")
        compose.setContent { CompositionLocalProvider(LocalNavController provides navOf("assets_bill/{billType}")) { AssetsBillPage(3, viewModel = model) } }
        val row = "FUTURES ACCOUNT"
        // The row text is matched as a substring in unmerged nodes.
        compose.waitUntil(20_000) { compose.onAllNodesWithText(row, substring = true, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        model.onAction(AssetsBillViewModel.UiAction.ChangeCoin("BTC"))
        compose.waitUntil(20_000) { server.requests("get_transfer_list") > before + 1 }
        // After filtering by BTC, the USDT transfer row must be gone.
        compose.waitUntil(20_000) { compose.onAllNodesWithText(row, substring = true, useUnmergedTree = true).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun depositRecordShowsItsExplorerLink() {
        val email = userWith(1.0)
        // A deposit on a named chain returns the new record's id, which the detail model loads.
        val id = server.deposit(email, "USDT", 7.0, "ERC20")
        val model = GlobalContext.get().get<AssetsDepositBillDetailViewModel>()
        model.onAction(AssetsDepositBillDetailViewModel.UiAction.LoadData(id))
        waitUntil { model.state.value.detail != null }
        assertEquals(7.0, model.state.value.detail!!.amount, 1e-9)
        // The link follows the explorer path for the deposit's chain.
        assertTrue(model.state.value.detail!!.blockUrl.contains("/explorer/ERC20/tx/"))
    }

    @Test
    fun transferRowOpensItsDetail() {
        userWith(20.0)
        runBlocking { AssetsHelper.onAction(AssetsHelper.UiAction.AssetTransfer("USDT", "5", "FUNDING", "SPOT")) }
        // The first record on page 1, with up to 20 per page, is the one whose detail is opened.
        val record = runBlocking { AssetRepository().getTransferList("USDT", null, null, 1, 20) }.first()
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = "bills") {
                composable("bills") {}
                // The detail route carries the record as one path argument, which
                // Route.ToAssetsBillDetail builds from AssetsBillInfo.
                composable("assets_transfer_bill_detail/{detail}") { AppNavGraphLambda29.instance(this, it) }
            }
        }
        // Navigation runs on the UI thread, where NavController calls must be made.
        compose.runOnUiThread { nav.navigate(Route.ToAssetsBillDetail(AssetsBillInfo(record))) }
        compose.onNodeWithText(localized("asset_transfer_bill_detail_text_title")).assertExists()
        compose.onAllNodesWithText(record.toExt).onFirst().assertExists()
    }

    @Test
    fun qrCodePickedOnTheScanPageFillsTheWithdrawAddress() {
        userWith(1.0)
        // A picture of the address's QR code in the albums.
        val matrix = QRCodeWriter().encode(tron, BarcodeFormat.QR_CODE, 240, 240)
        // Writing to the compose activity's cache dir lets a file Uri point at the picture.
        val picture = File(compose.activity.cacheDir, "qr.png")
        ImageIO.write(BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB).apply {
            // matrix[x, y] is read as column then row; dark modules are painted black (0) and
            // light ones white.
            for (x in 0 until 240) for (y in 0 until 240) setRGB(x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
        }, "png", picture)
        val model = detail("", "")
        // The page reads its activity (for the camera permission) from the app's MainActivity.
        val main = Robolectric.buildActivity(MainActivity::class.java).get()
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            // The page reads both locals: the test's nav controller and the MainActivity.
            CompositionLocalProvider(LocalNavController provides nav, LocalActivity provides main) {
                NavHost(nav, startDestination = "assets_withdraw_detail") {
                    composable("assets_withdraw_detail") { AssetsWithdrawDetailPage(0, usdt(), model = model) }
                    composable("scan") { AppNavGraphLambda76.INSTANCE(this, it) }
                }
            }
        }
        // The camera permission was granted: the scan page opens.
        compose.runOnUiThread { ScanResultConsumer(nav).accept(true) }
        // Granting the permission on the UI thread makes the consumer navigate to the scan route.
        compose.waitUntil(20_000) { nav.currentDestination?.route == "scan" }
        compose.onNodeWithText(localized("common_albums")).performClick()
        // Tapping Albums starts a picker for a result; the shadow gives back that intent, and the
        // test answers it with the PNG's Uri.
        val pick = shadowOf(compose.activity).nextStartedActivityForResult
        shadowOf(compose.activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // Passing needs both parts: the scan page has popped back, and the model holds the decoded
        // address.
        compose.waitUntil(20_000) { nav.currentDestination?.route == "assets_withdraw_detail" && model.state.value.address == tron }
    }

    @Test
    fun cameraFrameIsReadFromItsYPlaneAndClosed() {
        // A 200 x 200 frame whose rows are padded to 256 bytes, as camera buffers are.
        val matrix = QRCodeWriter().encode(tron, BarcodeFormat.QR_CODE, 200, 200)
        // Each frame adds to the shared list when closed, so the test can count that both frames
        // were closed.
        fun frame(withCode: Boolean, closed: MutableList<Boolean>) = object : ImageProxy {
            val y = ByteBuffer.allocate(256 * 200).apply {
                // Row r starts at byte r * 256, so the cell at row 3, column 5 is byte 773;
                // columns 200 to 255 are padding left at 0, dark modules are 0 and background is
                // -1 (0xFF).
                for (r in 0 until 200) for (c in 0 until 200) put(r * 256 + c, if (withCode && matrix[c, r]) 0 else -1)
            }
            override fun close() { closed += true }
            override fun getCropRect() = Rect(0, 0, 200, 200)
            override fun setCropRect(rect: Rect?) {}
            override fun getFormat() = ImageFormat.YUV_420_888
            override fun getHeight() = 200
            override fun getWidth() = 200
            override fun getPlanes() = arrayOf<ImageProxy.PlaneProxy>(object : ImageProxy.PlaneProxy {
                override fun getRowStride() = 256
                override fun getPixelStride() = 1
                override fun getBuffer() = y
            })
            // The analyzer is expected to read only the planes and crop rect; reading image info
            // fails the test.
            override fun getImageInfo() = error("not read")
            override fun getImage() = null
        }
        val codes = mutableListOf<String>()
        val closed = mutableListOf<Boolean>()
        val analyzer = QRCodeAnalyzer { codes += it }
        analyzer.analyze(frame(withCode = false, closed))
        analyzer.analyze(frame(withCode = true, closed))
        assertEquals(listOf(tron), codes)
        // The blank frame gives no code and the coded one gives exactly one, yet both frames are
        // closed.
        assertEquals(2, closed.size)
    }
}
