/*
 * Shows single-choice menus in a bottom sheet dialog, built as Compose content passed to
 * IBottomSheetDialog and shown straight away. One builder lists plain strings with a check mark on
 * the current one. Another lists pairs as bordered two-line cards. The remaining functions forward
 * to these two, filling in defaults. In every menu, tapping a row first hands the chosen value to
 * onSelect and then dismisses the dialog, so nothing is returned directly.
 */
package com.solsalio.allin.ui.dialog.common

import android.content.Context
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.R
import com.solsalio.allin.ui.dialog.IBottomSheetDialog
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.medium
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.HeightSpacer

/**
 * Builds a string menu with an optional header. cur marks the current value by equality, so each
 * list entry equal to cur gets the check mark, and a cur matching no entry marks none.
 */
fun showMenuBottomSheetDialog(
    context: Context,
    title: String,
    list: List<String>,
    cur: String,
    onSelect: (String) -> Unit
) {
    // The content lambda receives the dialog so rows can dismiss it. The Column's nested scroll
    // interop connection lets the Compose list's scrolling cooperate with the View-based sheet
    // hosting it.
    IBottomSheetDialog(context, content = { dialog ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .nestedScroll(rememberNestedScrollInteropConnection())
                .padding(horizontal = 16.dp),
        ) {
            HeightSpacer(12f)
            // An empty title draws no header at all, not an empty padded line; the untitled
            // overload relies on this.
            if (title.isNotEmpty()) {
                Text(
                    title,
                    modifier = Modifier.padding(vertical = 12.dp),
                    style = regularPrimaryTextStyle.copy(fontSize = 16.sp)
                )
            }
            LazyColumn(
                modifier = Modifier.fillMaxWidth()
            ) {
                items(list) { item ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp)
                            .clickable {
                                // onSelect runs before dismiss, so the callback sees the choice
                                // while the dialog is still open.
                                onSelect(item)
                                dialog.dismiss()
                            }
                            .padding(horizontal = 10.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Rows are fixed at 40dp high, so long item text is not given extra
                        // height.
                        Text(item, style = mediumPrimaryTextStyle.copy(fontSize = 16.sp))
                        // Check mark next to the currently selected entry
                        if (item == cur) {
                            Icon(
                                painter = painterResource(R.drawable.ic_done),
                                contentDescription = null,
                                tint = AppTheme.colors.accent,
                                modifier = Modifier.size(20.dp)
                            )
                        }
                    }
                }
            }
        }
    }).show()
}

/**
 * Untitled string menu; with the default selected of "", only an empty-string item would get a
 * check mark.
 */
fun showMenuBottomSheetDialog(
    context: Context,
    items: List<String>,
    selected: String = "",
    onSelect: (String) -> Unit
) {
    // Passing "" as the title makes the header check above skip the title Text.
    showMenuBottomSheetDialog(context, "", items, selected, onSelect)
}

fun showMenuBottomSheetDialog(
    context: Context,
    title: String,
    items: List<Pair<String, String>>,
    onSelect: (Pair<String, String>) -> Unit
) {
    val selected = "" to ""

    IBottomSheetDialog(context, content = { dialog ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .nestedScroll(rememberNestedScrollInteropConnection())
                .padding(horizontal = 16.dp),
        ) {
            HeightSpacer(12f)

            if (title.isNotEmpty()) {
                Text(
                    title,
                    modifier = Modifier.padding(vertical = 12.dp),
                    style = regularPrimaryTextStyle.copy(fontSize = 16.sp)
                )
            }

            // spacedBy puts 12dp between cards but none before the first or after the last.
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                items(items) { item ->
                    val borderColor = if (item == selected) {
                        AppTheme.colors.borderSelected
                    } else {
                        AppTheme.colors.border
                    }
                    // clip comes before clickable so the press ripple stays inside the medium
                    // shape. padding comes after clickable, so the whole card, padding included,
                    // is the tap target.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(medium)
                            .border(1.dp, borderColor, shape = medium)
                            .clickable {
                                onSelect(item)
                                dialog.dismiss()
                            }
                            .padding(horizontal = 16.dp, vertical = 20.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // first is shown as the larger heading line and second as the smaller
                        // secondary line beneath it; both are drawn even when empty.
                        Text(item.first, style = regularPrimaryTextStyle.copy(fontSize = 18.sp))
                        HeightSpacer(12f)
                        Text(item.second, style = semiBoldSecondaryTextStyle.copy(fontSize = 12.sp))
                    }
                }
            }
        }
    }).show()
}

// Other names callers use for these menus.
fun showMenu(context: Context, items: List<String>, selected: String = "", onSelect: (String) -> Unit) =
    showMenuBottomSheetDialog(context, items, selected, onSelect)

/**
 * Same arguments and defaults as showMenu, forwarding to the untitled string overload.
 */
fun showListMenuBottomSheetDialog(context: Context, items: List<String>, selected: String = "", onSelect: (String) -> Unit) =
    showMenuBottomSheetDialog(context, items, selected, onSelect)

/**
 * Forwards unchanged to the pair overload, which takes no current-selection argument.
 */
fun showPairMenuBottomSheetDialog(context: Context, title: String, items: List<Pair<String, String>>, onSelect: (Pair<String, String>) -> Unit) =
    showMenuBottomSheetDialog(context, title, items, onSelect)
