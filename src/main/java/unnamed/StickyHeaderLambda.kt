package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.mediumSecondaryTextStyle

// Header of a group: the first letter of the key of the group's first entry
fun stickyHeaderLambda(group: List<Pair<String, *>>): @Composable LazyItemScope.(Int) -> Unit = {
    Text(
        text = group.first().first.first().toString(),
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.currentColors.surface, RectangleShape)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        style = mediumSecondaryTextStyle.copy(fontSize = 14.sp)
    )
}
