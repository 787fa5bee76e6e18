/*
 * Shows the stored signed-in users as a list and lets the person switch between them, mark them
 * for removal, or start adding one. AccountPage parses the users from the JSON in
 * AppConfig.Pref.users and keeps edit mode and the removed users in Compose state. It also
 * collects AccountViewModel's events for as long as the page is composed. Tapping a row sends
 * ToggleAccount to the view model. A ResultExpired event navigates to "login" with prefilled
 * LoginData, and ResultSuccess reloads the list from preferences. AccountItem draws one row and
 * uses the stored token to decide whether that row is the current account.
 */
package com.solsalio.allin.ui.page.account.mine.account

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.platform.LocalContext
import androidx.compose.material.Text
import androidx.navigation.NavHostController
import com.solsalio.allin.R
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.data.LoginData
import com.solsalio.allin.data.User
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.extraSmall
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.regularSecondaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldAccentTextStyle
import com.solsalio.allin.ui.theme.semiBoldTertiaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.EmptyState
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.IconAction
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.dialog.AlertDialogBuilder
import com.solsalio.allin.utils.ext.clickableItem
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.mask
import com.solsalio.allin.utils.ext.navTo
import com.solsalio.allin.utils.ext.toJson
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.koin.androidx.compose.koinViewModel

@Composable
fun AccountPage(
    context: Context = LocalContext.current,
    controller: NavHostController = LocalNavController.current,
    model: AccountViewModel = koinViewModel(),
) {
    // Edit mode shows delete icons in place of status labels, hides the top bar action and turns
    // the bottom button into "done".
    var isEditing by remember { mutableStateOf(false) }
    // Parsed from the preferences JSON only when the page first composes. Reassigning the variable
    // in the event handler is what triggers recomposition, because the list itself is not
    // observable.
    var accounts: MutableList<User> by remember {
        mutableStateOf(
            Gson().fromJson<List<User>>(AppConfig.Pref.users,
                object : TypeToken<List<User>>() {}.type) as MutableList<User>
        )
    }
    // Holds the users confirmed for deletion in the dialog. As a snapshot list, adding to it
    // recomposes the LazyColumn so the row disappears. Matching relies on User equality through
    // contains.
    val removed = remember { mutableStateListOf<User>() }
    // Keyed on Unit so the collector starts once and is cancelled when the page leaves
    // composition. Restarting it on every recomposition would drop or duplicate events.
    LaunchedEffect(Unit) {
        model.eventFlow.collect {
            when (it) {
                is AccountViewModel.ViewEvent.ResultExpired -> {
                    // A user with a non-empty email logs in by email. Otherwise the phone number
                    // is used together with the dialing code and country. For example, email ""
                    // and phone "5551234" give isEmail false and account "5551234".
                    val email = it.user.email.isNotEmpty()
                    val account =
                        if (email) it.user.email else it.user.phone
                    val loginData = LoginData(
                        isEmail = email,
                        account = account,
                        code = it.user.code,
                        country = it.user.country
                    )
                    // LoginData is serialized to JSON and passed as the navigation argument so the
                    // login page receives the account details.
                    controller.navTo("login", toJson(loginData))
                }

                is AccountViewModel.ViewEvent.ResultSuccess -> {
                    accounts.clear()
                    // Re-reads preferences after the view model reports success, so the list
                    // reflects whatever it stored. The new reference is what recomposes the page.
                    accounts = Gson().fromJson<List<User>>(
                        AppConfig.Pref.users,
                        object : TypeToken<List<User>>() {}.type
                    ) as MutableList<User>
                }
            }
        }
    }
    AppScaffold(
        title = localized("account_text_title"), topBar = {
            if (!isEditing) {
                // Shown only outside edit mode. Tapping it enters edit mode, and the bottom button
                // leaves it.
                IconAction(
                    iconRes = R.drawable.arrow_circle_down,
                    tint = AppTheme.currentColors().textPrimary,
                    onClick = { isEditing = !isEditing })
            }
        }, content = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // weight(1f) gives the list the remaining height, which keeps the button Box
                // pinned at the bottom of the Column.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                ) {
                    // Accounts marked for removal are hidden from the list
                    items(accounts.filter { !removed.contains(it) }) { user ->
                        AccountItem(user, isEditing, onDelete = {
                            AlertDialogBuilder(context).apply {
                                drawable = R.drawable.delete_account
                                title = localized("account_text_delete_title")
                                // Only the positive button removes the row. The negative callback
                                // does nothing, so the row stays visible.
                                onClickPositive = { removed.add(user) }
                                onClickNegative = {}
                            }.build().show()
                        }, onClick = {
                            model.onAction(AccountViewModel.UiAction.ToggleAccount(user))
                        })
                        // A 1dp divider inset 16dp on each side, drawn after every row including
                        // the last.
                        Spacer(
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .fillMaxWidth()
                                .height(1.dp)
                                .background(AppTheme.currentColors().divider)
                        )
                    }
                    item {
                        // all() is true for an empty list, so the empty state appears both when
                        // nothing is stored and when every user has been marked removed.
                        if (accounts.all { removed.contains(it) }) EmptyState(
                            text = localized("common_no_data_yet"),
                        )
                    }
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp, bottom = 32.dp)
                        .padding(horizontal = 16.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // In edit mode the button reads "done" and is always enabled. Outside edit
                    // mode it reads "add" and is enabled while fewer than 25 accounts are stored.
                    // Either way the click only flips isEditing.
                    AppButton(
                        text = if (isEditing) localized("common_done")
                        else localized("account_btn_add"),
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp),
                        border = BorderStroke(1.dp, AppTheme.currentColors().border),
                        // Adding is disabled once 25 accounts are stored
                        enabled = isEditing || accounts.size < 25,
                        backgroundColor = AppTheme.currentColors().buttonBackground,
                        contentColor = AppTheme.currentColors().textPrimary
                    ) { isEditing = !isEditing }
                }
            }
        })
}

@Composable
fun AccountItem(
    user: User, isEditing: Boolean, onDelete: () -> Unit, onClick: () -> Unit
) {
    // A row is clickable only when its token differs from the stored current token and the page is
    // not in edit mode. This blocks toggling the active account and toggling while deleting.
    val enabled = user.token != AppConfig.Pref.token && !isEditing
    Row(
        modifier = Modifier
            .fillMaxWidth(1.0f)
            .clickableItem(enabled = enabled) { onClick() }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f)
        ) {
            // An email is masked directly. A phone number is first masked with false, prefixed
            // with "+code " and then masked again with true. For example, code "1" and phone "555"
            // build "+1 " plus the masked phone before the second mask is applied.
            val name = if (user.email.isNotEmpty()) {
                user.email.mask(true)
            } else {
                val p =
                    "+${user.code} ${user.phone.mask(false)}"
                p.mask(true)
            }
            Text(
                text = name,
                style = mediumPrimaryTextStyle().copy(fontSize = 14.sp),
            )
            HeightSpacer(8.dp)
            Text(
                text = "UID: ${user.uid}",
                style = regularSecondaryTextStyle().copy(fontSize = 12.sp),
            )
        }
        WidthSpacer(16.dp)
        // Edit mode replaces the status label with a danger-tinted icon that calls onDelete, which
        // opens the confirmation dialog in AccountPage.
        if (isEditing) {
            IconAction(
                iconRes = R.drawable.dash_solid,
                tint = AppTheme.currentColors().danger,
                onClick = onDelete
            )
        } else {
            // Uses the same token comparison as enabled, so the current account gets an accent
            // label. Other accounts show an "expired" label only when isExpired() is true, and
            // nothing otherwise.
            if (user.token == AppConfig.Pref.token) {
                Text(
                    text = localized("account_text_current"),
                    modifier = Modifier
                        .background(
                            AppTheme.currentColors().accentBackground, extraSmall
                        )
                        .padding(horizontal = 4.dp, vertical = 2.dp),
                    style = semiBoldAccentTextStyle().copy(fontSize = 12.sp)
                )
            } else {
                if (user.isExpired()) {
                    Text(
                        text = localized("account_text_expired"),
                        modifier = Modifier
                            .background(
                                AppTheme.currentColors().tertiaryBackground, extraSmall
                            )
                            .padding(horizontal = 4.dp, vertical = 2.dp),
                        style = semiBoldTertiaryTextStyle().copy(fontSize = 12.sp)
                    )
                }
            }
        }
    }
}
