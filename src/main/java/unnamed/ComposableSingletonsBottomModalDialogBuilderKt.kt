/*
 * Holds composable lambdas for a bottom sheet dialog: dialogContent takes the dialog plus an
 * ignored second argument and draws nothing, and defaultContent also draws nothing.
 */
package unnamed

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.google.android.material.bottomsheet.BottomSheetDialog

object ComposableSingletonsBottomModalDialogBuilderKt {

    val dialogContent: @Composable (BottomSheetDialog, Any?) -> Unit = { dialog, _ -> }

    val defaultContent: @Composable () -> Unit = {}

    /**
     * Draws a 20 dp icon from a fixed drawable resource, tinted with the theme's primary icon
     * colour, followed by an 8-wide spacer.
     */
    private val iconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(2131231179),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = AppTheme.colors.iconPrimary
        )
        WidthSpacer(8)
    }
}
