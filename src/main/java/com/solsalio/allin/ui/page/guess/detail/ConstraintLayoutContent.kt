/*
 * Lays out the topic header inside a ConstraintLayout scope: a blurred cover image, an overlay
 * over it, a zero-size anchor spacer, and the content. The constraint classes chain them. The
 * overlay spans from the parent's top to the cover's bottom. The anchor sits 92 dp above the
 * cover's bottom. The content starts at the anchor, overlapping the cover's lower part.
 */
package com.solsalio.allin.ui.page.guess.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.solsalio.allin.data.GuessTopic
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.utils.BlurTransformation

class ConstraintLayoutContent(
    private val state: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val block: () -> Unit,
    private val topic: GuessTopic
) {
    @Composable
    operator fun invoke() {
        // Writes the shared state on each composition of this content. Whether readers are
        // invalidated depends on the state's equality policy.
        state.value = Unit
        with(scope) {
            // Destructuring order fixes which reference is the cover, the overlay, the anchor and
            // the content.
            val (coverBox, innerBg, offsetFloat, contentBox) = scope.createRefs()
            val context = LocalContext.current
            // Coil loads the topic's cover URL through the blur transformation before display.
            val imageRequest = ImageRequest.Builder(context)
                .data(topic.coverUrl)
                .transformations(listOf(BlurTransformation(context)))
                .build()
            // Fixed at 258 dp tall and cropped to fill, so the overlay and anchor derive their
            // positions from this height.
            AsyncImage(
                model = imageRequest,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(258.dp)
                    .constrainAs(coverBox, remember { ConstrainTopStartEnd }),
                contentScale = ContentScale.Crop
            )

            val colors = AppTheme.currentColors()
            // Drawn after the image and constrained to the same vertical span, it tints the whole
            // cover.
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .background(colors.overlay, RectangleShape)
                    .constrainAs(innerBg, remember(coverBox) { ConstrainSpacerBackground(coverBox) })
            )
            // Having no size modifier, this spacer measures zero, so its top equals its bottom, 92
            // dp above the cover's bottom.
            Spacer(
                Modifier
                    .constrainAs(offsetFloat, remember(coverBox) { ConstrainSpacerOffset(coverBox) })
            )
            // Keyed on the anchor reference; the content's top follows the anchor, so it begins
            // inside the cover.
            LayoutContent(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(contentBox, remember(offsetFloat) { ConstrainContentBox(offsetFloat) })
                    .padding(horizontal = 16.dp)
            )
        }
    }
}
