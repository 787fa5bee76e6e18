/*
 * Builds the About screen: icon, app name and version text, then a column of tappable rows
 * described by ItemMenu values and drawn by MenuItemRow. Version-check state comes from
 * ConfigHelper's flow, and a LaunchedEffect asks it to load the version when the page appears, so
 * the update row recomposes once a result arrives. The cache size lives in remembered state that
 * the clear-cache action receives, so that action can refresh the row's text. Each row handler is
 * remembered against its inputs, so recompositions keep the same handler instances.
 */
package com.solsalio.allin.ui.page.account.mine.about

import android.content.Context
import android.os.Environment
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.solsalio.allin.R
import com.solsalio.allin.activityLocal
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.dialog.common.showTipsBottomSheetDialog
import com.solsalio.allin.ui.dialog.update.showVersionUpdateAlertDialog
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.mediumTertiaryTextStyle
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WeightedRowSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.CacheHelper
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.localizedFormat
import com.solsalio.allin.utils.ext.asArg
import com.solsalio.allin.utils.ext.navTo
import com.solsalio.allin.utils.ext.translate

@Composable
fun AboutPage(
    context: Context = LocalContext.current,
    activity: FragmentActivity = activityLocal.current,
    controller: NavHostController = LocalNavController.current
) {
    // Collection runs only while the lifecycle is at least STARTED, so no updates are taken while
    // the page is in the background.
    val uiState = ConfigHelper.state.collectAsStateWithLifecycle()
    // Measured once when first composed; later sizes come only from the clear-cache row, which
    // overwrites it after clearing.
    val cacheSizeString = remember {
        mutableStateOf(CacheHelper.cacheSizeText(context))

    }
    // The list is rebuilt on every recomposition so titles and contents track current state, while
    // the remembered blocks keep stable handlers. For the update row, both the dot and the label
    // test isHasNew == true. Before loading finishes, versionInfo is null, so the row shows the
    // latest-version text with no dot.
    val items= listOf(
        ItemMenu(
            title = "about_menu_text_user_agreement".localized(),
            isShowPoint = false,
            content = "",
            block = remember(controller) { SupportArticleAction(controller, 0) }
        ),
        ItemMenu(
            title = "about_menu_text_privacy_policy".localized(),
            isShowPoint = false,
            content = "",
            block = remember(controller) { SupportArticleAction(controller, 1) }
        ),
        ItemMenu(
            title = "about_menu_text_check_update".localized(),
            isShowPoint = uiState.value.versionInfo?.isHasNew == true,
            content = (if(uiState.value.versionInfo?.isHasNew == true) "about_menu_text_update_available" else "about_menu_text_latest_version").localized(),
            block = remember(uiState,context,activity) { AboutPageAction(uiState, context, activity).let { { it() } } }
        ),
        ItemMenu(
            title = "about_menu_text_clear_cache".localized(),
            isShowPoint = false,
            content = cacheSizeString.value,
            block = remember(context) { AboutDialogAction(context, cacheSizeString, 0) }
        ),
        )
    // Keyed on Unit, this runs once each time the page enters composition, not on recompositions.
    // Leaving and returning triggers another version load.
    LaunchedEffect(Unit){
        ConfigHelper.onAction(action = ConfigHelper.UiAction.LoadVersion)
    }

    AppScaffold(
        title = "about_text_title".localized(),
    ) {
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally){
            HeightSpacer(height = 32f)
            Icon(painter = painterResource(id = R.drawable.ic_launcher), contentDescription = null,tint =  Color.Unspecified)
            HeightSpacer(height = 16f)
            Text(text = "Sample Exchange", style = regularPrimaryTextStyle().copy(fontSize = 20.sp))
            HeightSpacer(height = 10f)
            Text(text = "common_version_name".localizedFormat("1.1.12"), style = mediumTertiaryTextStyle().copy(fontSize = 12.sp))
            HeightSpacer(height = 32f)
            // List order is screen order: agreement, privacy, update check, clear cache.
            items.forEach {
                MenuItemRow(menu = it)
            }
        }

    }
}


/**
 * Draws one menu row as a 54dp line: title at the start, then an optional dot, the content text
 * and a forward arrow pushed to the end.
 */
@Composable
fun MenuItemRow(menu: ItemMenu) {
    // clickable comes before padding in the chain, so the touch area spans the full row width,
    // padding included.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(54.dp)
            .clickable { menu.block() }
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = menu.title,
            style = semiBoldPrimaryTextStyle().copy(fontSize = 16.sp)
        )
        // Takes the remaining width so everything after it sits against the end edge.
        WeightedRowSpacer()
        // small dot in front of the content marks an item that needs attention
        if (menu.isShowPoint) {
            Spacer(
                Modifier
                    .size(8.dp)
                    .background(AppTheme.currentColors().pointColor, CircleShape)
            )
            // This gap exists only with the dot, so content without a dot sits flush against the
            // spacer.
            WidthSpacer(width = 4f)
        }
        Text(
            text = menu.content,
            style = semiBoldSecondaryTextStyle().copy(fontSize = 14.sp)
        )
        WidthSpacer(width = 4f)
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_forward),
            contentDescription = null,
            tint = AppTheme.currentColors().iconTint
        )

    }

}
