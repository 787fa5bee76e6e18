/*
 * Composable body for a bottom sheet: a full-width column with rounded top corners holding a small
 * handle bar, an optional title, the caller's content and a confirm button that dismisses the
 * given BottomSheetDialog. The nested-scroll interop connection passes scrolling inside the
 * Compose content to the View-based sheet that hosts it, so inner scrolling and dragging the sheet
 * work together. Fixed spacers set the vertical gaps, with 50 dp left below the button.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.pill
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.utils.ext.translate
import com.google.android.material.bottomsheet.BottomSheetDialog

@Composable
fun BottomModalContent(title: String?, dialog : BottomSheetDialog, content : @Composable () -> Unit ){
    Column(
        Modifier
            .fillMaxWidth()
            .background(AppTheme.currentColors.surface, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .nestedScroll(rememberNestedScrollInteropConnection())
    ) {
        HeightSpacer(4.dp)
        // A 40×4 dp pill in the divider colour, centred horizontally; it is only drawn here, with
        // no drag handling attached.
        Spacer(Modifier
            .align(Alignment.CenterHorizontally)
            .size(width = 40.dp, height = 4.dp)
            .background(AppTheme.currentColors.divider, shape = pill)
        )
        HeightSpacer(20.dp)
        // When title is null, both the text and its 24 dp spacer are skipped, so the content
        // starts 20 dp below the handle bar.
        if (title != null) {
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                style = regularPrimaryTextStyle.copy(fontSize = 16.sp),
            )
            HeightSpacer(24.dp)
        }

        content()

        val translate = "common_confirm".translate()
        // Keyed on dialog, so AppButton keeps the same onClick across recompositions and gets a
        // new one only when another dialog is passed. The button calls dismiss, not cancel, so a
        // cancel listener is not run by it.
        val onClick = remember(dialog) { dialog::dismiss }
        AppButton(
            text = translate,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .width(240.dp)
                .height(40.dp),
            onClick = onClick,
        )

        HeightSpacer(50.dp)
    }
}
