/*
 * Builds the forgotten-password screen: a title, a tip, a two-tab pager for entering an email or a
 * phone number, and a Next button. The page and both input composables get the view model through
 * koinViewModel(), and every edit is sent to it as a ChangeAccount action. Each tab change sends
 * ToggleLoginMode, and the page reads account and isEmail back from state to decide whether Next
 * is enabled. A one-time effect sends InitData and then listens on eventFlow. A VerifyResult
 * event, which follows SubmitData, navigates to "verify_code".
 */
@file:JvmName("ForgetPasswordPageKt")

package com.solsalio.allin.ui.page.account.forget

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.medium
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldOnSurfaceTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.AppTextFieldSimple
import com.solsalio.allin.ui.widgets.AddItemButton
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.TabPager
import com.solsalio.allin.utils.ext.asText
import com.solsalio.allin.utils.ext.isEmail
import com.solsalio.allin.utils.ext.navTo
import com.solsalio.allin.utils.ext.stringRes
import org.koin.androidx.compose.koinViewModel
import androidx.compose.material.Text

/**
 * 忘记密码页面 UI 布局
 *
 * 负责：
 * - 构建页面主容器
 * - 渲染标题、说明文字、Tab 切换器
 * - 管理不同 Tab 的内容展示
 * - 处理输入框与按钮状态
 * - 监听 ViewModel 事件并触发导航
 *
 * 特性：
 * - 使用 AppScaffold 实现统一页面骨架
 * - TabPager 控制邮箱 / 手机 切换
 * - 按钮状态根据邮箱或手机号合法性动态调整
 * - 使用 LaunchedEffect 初始化、处理事件流与页面切换副作用
 */
@Composable
fun ForgetPasswordPage(
    navController: NavHostController = LocalNavController.current,
    keyboardController: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current,
    focusManager: FocusManager = LocalFocusManager.current,
    viewModel: ForgetPasswordViewModel = koinViewModel()
) {
    // UI State Collection
    val uiState by viewModel.state.collectAsStateWithLifecycle()

    // The order of this list matters: index 0 must be the email tab, because the tab-switch effect
    // and the pager content both treat page 0 as email and every other page as phone.
    val tabs = listOf(
        stringRes("forget_pager_email"),
        stringRes("forget_pager_phone")
    )
    // The page count is read from tabs.size through a lambda, so the pager has two pages and would
    // follow any change to the list.
    val pagerState = rememberPagerState(pageCount = { tabs.size })

    // Side-effect on Tab Switch
    // 使用 pagerState.currentPage 作为 key，在选项卡切换时触发副作用逻辑。
    LaunchedEffect(pagerState.currentPage) {
        // 邮箱为第一个tab,切换到邮箱时，第一项 currentPage = 0
        viewModel.onAction(
            ForgetPasswordViewModel.UiAction.ToggleLoginMode(
                pagerState.currentPage == 0
            )
        )
        // Because currentPage is the key, this block also runs on first composition with page 0,
        // so ToggleLoginMode(true) is sent at startup. On every switch, hiding the keyboard and
        // clearing focus stops the field on the previous page from keeping input focus.
        keyboardController?.hide()
        focusManager.clearFocus()
    }

    // Initialization & Event Handling
    // 使用 Unit 作为 key，LaunchedEffect 只在组件初始组合时执行一次，
    // 确保初始化与事件监听仅发生一次。
    LaunchedEffect(Unit) {
        // InitData has to come before collect. collect suspends for as long as the effect is
        // alive, so nothing placed after it in this block would run.
        viewModel.onAction(ForgetPasswordViewModel.UiAction.InitData)

        // 核心导航逻辑：处理 ViewModel 发出的一次性跳转事件
        // 验证结果返回后，跳转到验证码页面
        viewModel.eventFlow.collect { event ->
            when (event) {
                is ForgetPasswordViewModel.ViewEvent.VerifyResult -> {
                    // VerifyResult is the only event handled. Its data is turned into text with
                    // asText() and passed to navTo together with the "verify_code" route.
                    navController.navTo("verify_code", event.data.asText())
                }
            }
        }
    }

    // Main Page Content
    // 使用 AppScaffold 作为页面的通用脚手架
    AppScaffold {
        val state = viewModel.state.value
        val account = state.account
        // isEmail here is the mode flag set by ToggleLoginMode from the current tab. It is not the
        // String.isEmail() format check used in the expression below.
        val isEmail = state.isEmail
        // This controls whether the Next button is enabled, not whether it is shown. Email mode
        // needs isEmail(). Phone mode only needs a non-empty account, so "123" enables the
        // button there.
        val isVisible = account
            .isNotEmpty() && (isEmail && account.isEmail() || (!isEmail && account.length > 0))
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HeightSpacer(16.dp)
            // 主标题
            Text(
                text = stringRes("forget_text_title"),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                style = regularPrimaryTextStyle.copy(fontSize = 24.sp),
            )

            HeightSpacer(12.dp)

            // 验证提示
            Text(
                text = stringRes("forget_text_tips"),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .background(color = AppTheme.currentColors.card,medium,)
                    .padding(8.dp),
                style = semiBoldOnSurfaceTextStyle.copy(fontSize = 14.sp, lineHeight = (18).sp),
            )
            HeightSpacer(16.dp) // 模式切换
            // Both pages edit the same account field in the state, so the email and phone inputs
            // read and write one shared value.
            TabPager(
                tabs,
                pagerState,
                selectedContentColor = AppTheme.currentColors.accent,
                isScrollEnabled = true,
            ) { page ->
                if (page == 0) layoutEmailContent() else LayoutPhoneContent()
            }
            // The Next button below is enabled only when isVisible is true and shows a loading
            // state from uiState.isLoading. A click sends SubmitData, and its result comes back as
            // the VerifyResult event collected above.
            HeightSpacer(12.dp)

            // 通用底部 CTA 按钮
            AppButton(
                text = stringRes("common_next"),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .padding(horizontal = 45.dp),
                padding = PaddingValues(8.dp),
                enabled = isVisible,
                isLoading = uiState.isLoading,
                onClick = { viewModel.onAction(ForgetPasswordViewModel.UiAction.SubmitData) },
            )
        }
    }
}

/**
 * 邮箱输入项
 */
@Composable
fun layoutEmailContent(viewModel: ForgetPasswordViewModel = koinViewModel()) {
    // The state is collected with lifecycle awareness, so this field recomposes whenever the view
    // model changes account.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // The requester is remembered so the same instance survives recomposition. No next requester
    // is passed here, so this field has no focus target after it.
    val phoneFocusRequester = remember { FocusRequester() }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The field is controlled: it shows state.account and sends every keystroke to the view
        // model. What appears on screen is whatever the view model writes back, not the raw input.
        AppTextFieldSimple(
            state.account,

            // 输入变化转发给 ViewModel 处理
            onValueChange = { value ->
                viewModel.onAction(ForgetPasswordViewModel.UiAction.ChangeAccount(value))
            },
            keyboardType = KeyboardType.Email,
            focusRequester = phoneFocusRequester,
            hint = stringRes("forget_edit_hint_email"),
            hintStyle = semiBoldSecondaryTextStyle.copy(fontSize = 16.sp),
            textStyle = semiBoldPrimaryTextStyle.copy(fontSize = 16.sp),
            contentPadding = 8.dp,
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(color = AppTheme.currentColors.background, medium)
                .padding(horizontal = 16.dp),
            onFocusChanged = {},
            )
    }
}

/**
 * 手机号输入项
 */
@Composable
fun LayoutPhoneContent(
    context: Context = LocalContext.current,
    viewModel: ForgetPasswordViewModel = koinViewModel()
) {
    // This reads the same state flow as the page, so country and account shown here follow the
    // view model's updates.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val phoneFocusRequester = remember { FocusRequester() }
    val codeFocusRequester = remember { FocusRequester() }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // The phone field sets phoneFocusRequester as its own requester and codeFocusRequester as
        // the next one. Its trailing button shows state.country's code, or an empty string when
        // country is null. Tapping it calls showCountryListAction with the context, the current
        // country and the view model.
        AppTextFieldSimple(
            value = state.account,
            // 输入变化转发给 ViewModel 处理
            onValueChange = { value ->
                viewModel.onAction(ForgetPasswordViewModel.UiAction.ChangeAccount(value))
            },
            keyboardType = KeyboardType.Phone,
            focusRequester = phoneFocusRequester,
            nextFocusRequester = codeFocusRequester,
            hint = stringRes("forget_edit_hint_phone"),
            hintStyle = semiBoldSecondaryTextStyle.copy(fontSize = 16.sp),
            textStyle = semiBoldPrimaryTextStyle.copy(fontSize = 16.sp),
            trailingIcon = {
                val country = state.country

                AddItemButton(
                    country?.code.orEmpty(),
                    { showCountryListAction(context, state.country, viewModel) }
                )
            },
            contentPadding = 8.dp,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .background(color = AppTheme.currentColors.background, medium)
                    .padding(horizontal = 16.dp),
            onFocusChanged = {},
        )
    }
}
