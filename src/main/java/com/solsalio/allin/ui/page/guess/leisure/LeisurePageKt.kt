/*
 * Renders a scrollable feed of series cards with Jetpack Compose. LeisurePage builds a fixed list
 * of four Leisure entries and passes each one to ItemData inside a LazyColumn whose scroll state
 * belongs to the caller. ItemData lays out one card: a cover image with the title, description and
 * a button beside it, then a divider, the longer content text and a wrapping row of label chips.
 * Colors come from AppTheme, and the card background switches on the dark-theme flag observed from
 * ConfigHelper.state. ComingSoon is a separate, static header block of headline and body text.
 */
package com.solsalio.allin.ui.page.guess.leisure

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.solsalio.allin.R
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.bodyTextStyle
import com.solsalio.allin.ui.theme.captionTextStyle
import com.solsalio.allin.ui.theme.headlineTextStyle
import com.solsalio.allin.ui.theme.labelTextStyle
import com.solsalio.allin.ui.theme.small
import com.solsalio.allin.ui.theme.smallMedium
import com.solsalio.allin.ui.theme.titleTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import androidx.compose.ui.layout.ContentScale

/**
 * Draws one card from a Leisure value, reading only its cover, title, describe, content and
 * labelList.
 */
@Composable
fun ItemData(data: Leisure){
    // Because the flag is collected with lifecycle awareness, a change in ConfigHelper.state
    // recomposes the card with the matching background, and collection pauses while the lifecycle
    // is below started.
    val config = ConfigHelper.state.collectAsStateWithLifecycle()
    val color = if (config.value.isDarkTheme){
        AppTheme.currentColors().cardBackgroundDark
    }else{
        AppTheme.currentColors().cardBackground
    }
    // Modifier order decides the spacing. The first padding is an outer margin left outside the
    // background, and the second padding sits inside it. On a 360dp-wide list, the background
    // spans 328dp (360 − 2×16) and the content 300dp (328 − 2×14).
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp).background(color, smallMedium)
        .padding(horizontal = 14.dp, vertical = 16.dp)) {
        ConstraintLayout(Modifier.fillMaxWidth()) {
            val (coverImage, title, des, action) = createRefs()
            // The cover is a fixed 132×170dp box anchored top-start. Crop scales the image to fill
            // that box and cuts off whatever overflows.
            AsyncImage(data.cover, null, Modifier.size(132.dp,170.dp).placeholder(
                visible = false,
                color = AppTheme.currentColors().placeholder,
                highlight = PlaceholderHighlight.shimmer()
            ).constrainAs(coverImage){
                start.linkTo(parent.start)
                top.linkTo(parent.top)
            }, contentScale = ContentScale.Crop)

            Text(data.title, style = titleTextStyle().copy(fontSize = 20.sp, lineHeight = 24.sp),
                modifier = Modifier.fillMaxWidth().constrainAs(title){
                    // The title starts 10dp after the cover. With fillToConstraints, its width is
                    // whatever space remains up to the parent end, so a long title wraps instead
                    // of overlapping the cover.
                    start.linkTo(coverImage.end, 10.dp)
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                })

            Text(data.describe, style = captionTextStyle().copy(fontSize = 12.sp, lineHeight = 16.sp),
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.fillMaxSize().constrainAs(des){
                    top.linkTo(title.bottom, 8.dp)
                    start.linkTo(title.start)
                    end.linkTo(parent.end, 8.dp)
                    bottom.linkTo(action.top)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                })

            // Aligning the button's bottom with the cover's bottom makes the right-hand column
            // exactly as tall as the image, whatever the text length.
            AppButton("Stay tuned", modifier = Modifier.fillMaxWidth().constrainAs(action){
                bottom.linkTo(coverImage.bottom)
                start.linkTo(title.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            }) {

            }
        }

        // Padding comes before height, so the 1dp line gets 16dp of space above and below it (33dp
        // in total), and the background paints only the 1dp line.
        Spacer(Modifier.padding(vertical = 16.dp).fillMaxWidth().height(1.dp).background(AppTheme.currentColors().divider, RectangleShape))

        Text(data.content,
            style = bodyTextStyle().copy(fontSize = 14.sp, lineHeight = 18.sp),
            modifier = Modifier.fillMaxWidth())

        HeightSpacer(16f)
        // The chips wrap onto new rows when the width runs out, with 6dp between chips and 4dp
        // between rows. An empty labelList leaves the row with no chips.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            data.labelList.forEach {
                // The background is applied before the padding, so the 10/6dp padding falls inside
                // the tinted chip rather than around it.
                Text(it, style = labelTextStyle().copy(fontSize = 10.sp),
                    modifier = Modifier.background(AppTheme.currentColors().divider, small).padding(horizontal = 10.dp, vertical = 6.dp))
            }
        }
    }
}

@Composable
fun ComingSoon(){
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        HeightSpacer(100f)

        // The embedded newline forces the headline onto two lines, whatever the width.
        Text("Become \na movie owner", style = headlineTextStyle().copy(fontSize = 28.sp))

        HeightSpacer(8f)

        // The gray is parsed from a hex string through android.graphics.Color and wrapped as a
        // Compose color.
        Text("Stay tuned for more movies coming soon!", style = bodyTextStyle().copy(
            color = ComposeColor(android.graphics.Color.parseColor("#7E7E7E")),
            fontSize = 14.sp))

        HeightSpacer(48f)

        Text("Popular", style = headlineTextStyle().copy(fontSize = 20.sp))
    }
}

@Composable
fun LeisurePage(listState: LazyListState){
    // The four entries are built inside the composable, so they are created again on each
    // recomposition of LeisurePage.
    val data = listOf(
            Leisure(
                title = "Billionaire's Dark Desire",
                content = "The secret desires of a domineering CEO and the hugepower struggle hidden behind the scenes are gradually surfacing…",
                describe = "New York / tyrannical CEO / 80 episodes / Richard Hamilton / Olivia Nguyen / Liam ….",
                cover = R.drawable.image_12,
                labelList = listOf(
                    "NobodyPro",
                    "Hulu",
                    "Nexus Productions",
                    "DramAI Nexus"
                )
            ),

            Leisure(
                title = "《Chronos: Echoes of Time》",
                content = "Explore the mysteries of time, from ancient civilization to modern technology, and take the audience on a journey through time.",
                describe = "London/docudrama/100 episodes/ Helen Johnson / Rahul Kapoor / Mei Li…",
                labelList = listOf(
                    "NobodyPro",
                    "Chronos Media",
                    "DramAI Nexus"
                ),
                cover = R.drawable.img_122
            ),

            Leisure(
                title = "Immortal Watch: The Price of Time",
                content = "A young inventor has designed a smartwatch that can extend your life, but the technology has a huge price tag hidden behind it.",
                describe = "Japan/smartwatch/80 episodes/ Clara Roberts / Ming Yao / Emily Tan…",
                labelList = listOf(
                    "NobodyPro",
                    "Vitality Productions",
                    "DramAI Nexus"
                ),
                cover = R.drawable.img_123
            ),

            Leisure(
                title = "Heiress Rebellion: Rise of the Golden Queen",
                content = "A young golden girl rises through the ranks of her family's business, challenges the forces that want to control her destiny with intelligence and boldness, and gradually becomes the queen of a business empire.",
                describe = "French/golden girl/70 episodes/ Penelope Watson / Daniel Chuan / Lin Jia…",
                labelList = listOf(
                    "NobodyPro",
                    "Royal Crest Entertainment",
                    "DramAI Nexus"
                ),
                cover = R.drawable.img_124
            ),
        )
    // spacedBy puts 20dp between neighbouring cards only, with none before the first card or after
    // the last. The scroll position lives in the passed listState, so it survives as long as the
    // caller keeps that state.
    LazyColumn(Modifier.fillMaxWidth(),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(20.dp)) {
        // No key is given, so each item is identified by its position in the list.
        items(data){
            ItemData(it)
        }
    }
}
