/*
 * Stores two objects and two ints for one of fourteen composable calls, and replays that call when
 * Compose invokes this object with a Composer and an Integer of changed flags. The kind field is
 * fixed at construction and picks the target in invoke. data and payload are cast to the types
 * that target expects, so a kind paired with the wrong objects fails with ClassCastException only
 * when invoked. Kind 0 returns Unit, and the others return the target's own result.
 */
package com.solsalio.allin.ui.widgets;

import android.net.Uri;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.snapshots.SnapshotStateMap;
import androidx.compose.ui.Modifier;

import io.intercom.android.sdk.blocks.lib.models.BlockAttachment;
import io.intercom.android.sdk.m5.components.TicketHeaderKt;
import io.intercom.android.sdk.m5.components.TicketStatusHeaderArgs;
import io.intercom.android.sdk.m5.conversation.states.ExpandedTeamPresenceState;
import io.intercom.android.sdk.m5.conversation.ui.components.row.AskedAboutRowKt;
import io.intercom.android.sdk.m5.conversation.ui.components.row.ExpandedTeamPresenceLayoutKt;
import io.intercom.android.sdk.m5.helpcenter.states.CollectionDetailsUiState;
import io.intercom.android.sdk.m5.helpcenter.ui.components.CollectionSummaryComponentKt;
import io.intercom.android.sdk.m5.home.states.HomeUiState;
import io.intercom.android.sdk.m5.home.ui.header.HomeHeaderKt;
import io.intercom.android.sdk.m5.notification.InAppNotificationCardKt;
import io.intercom.android.sdk.models.Conversation;
import io.intercom.android.sdk.models.EmptyState;
import io.intercom.android.sdk.models.Part;
import io.intercom.android.sdk.survey.SurveyState;
import io.intercom.android.sdk.survey.block.AttachmentBlockKt;
import io.intercom.android.sdk.survey.ui.components.ErrorComponentKt;
import io.intercom.android.sdk.survey.ui.components.LoadingComponentKt;
import io.intercom.android.sdk.tickets.TicketTimelineCardKt;
import io.intercom.android.sdk.tickets.TicketTimelineCardState;
import io.intercom.android.sdk.tickets.list.ui.TicketsEmptyScreenKt;
import io.intercom.android.sdk.ui.preview.ui.PreviewBottomBarKt;
import io.intercom.android.sdk.ui.preview.ui.PreviewUriKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Several Function2 lambdas in one class.
// `kind` selects which composable to invoke.
public final class ComposeContentLambda implements Function2 {
    /**
     * Values 0 to 12 map to the explicit cases, and any other value, such as 13 or -1, reaches the
     * PreviewUri branch.
     */
    public final int kind;
    /**
     * Depending on kind, this holds a Modifier, a List, a SnapshotStateMap or a state object;
     * invoke does the matching cast.
     */
    public final Object data;
    /**
     * Holds a Modifier when data holds a state object; otherwise it holds the content object,
     * Function1 or ComposableLambdaImpl.
     */
    public final Object payload;
    public final int intValue1;
    public final int intValue2;

    /**
     * Fixes kind at 12, so invoke calls PreviewBottomBarKt.c with the list, intValue1 and the
     * function in that order.
     */
    public ComposeContentLambda(int intValue1, int intValue2, List data, Function1 payload) {
        this.kind = 12; this.data = data; this.intValue1 = intValue1; this.payload = payload; this.intValue2 = intValue2;
    }

    /**
     * Fixes kind at 0 for MeasureTabHeights; intValue2 is the stored mask that invoke ORs with 1.
     */
    public ComposeContentLambda(int intValue1, SnapshotStateMap data, ComposableLambdaImpl payload, int intValue2) {
        this.kind = 0; this.intValue1 = intValue1; this.data = data; this.payload = payload; this.intValue2 = intValue2;
    }

    /**
     * The caller must pair kind with objects of the types that its branch casts to.
     */
    public ComposeContentLambda(int intValue1, Object data, Object payload, int intValue2, int kind) {
        this.kind = kind; this.data = data; this.payload = payload; this.intValue1 = intValue1; this.intValue2 = intValue2;
    }

    @Override
    public Object invoke(Object a, Object b) {
        Composer c = (Composer) a;
        // Kinds 1 and up forward this Integer as the last argument; kind 0 builds its flags from
        // intValue2 instead.
        int flags = ((Integer) b).intValue();
        switch (kind) {
            // Setting bit 0 of intValue2 before updateChangedFlags marks the replay as forced; for
            // example, a stored mask of 6 becomes 7 before conversion.
            case 0: {
                // TabPage content
                TabPageKt.MeasureTabHeights(
                        intValue1,
                        (SnapshotStateMap) data,
                        (ComposableLambdaImpl) payload,
                        c,
                        RecomposeScopeImplKt.updateChangedFlags(intValue2 | 1));
                return Unit.INSTANCE;
            }
            // This case, cases 2 to 11 and the default pass their arguments in one order: the two
            // objects, intValue1, intValue2, the Composer, then the incoming flags.
            case 1: {
                // TicketHeader content
                return TicketHeaderKt.a((Modifier) data, (TicketStatusHeaderArgs) payload, intValue1, intValue2, c, flags);
            }
            case 2: {
                // AskedAboutRow content
                return AskedAboutRowKt.a((Modifier) data, (Part) payload, intValue1, intValue2, c, flags);
            }
            case 3: {
                // ExpandedTeamPresenceLayout content
                return ExpandedTeamPresenceLayoutKt.a((ExpandedTeamPresenceState) data,
                        (Modifier) payload, intValue1, intValue2, c, flags);
            }
            case 4: {
                // CollectionSummary content
                return CollectionSummaryComponentKt.b((CollectionDetailsUiState.Content) data,
                        (Modifier) payload, intValue1, intValue2, c, flags);
            }
            case 5: {
                // HomeHeader content
                return HomeHeaderKt.d((Modifier) data,
                        (HomeUiState.Content.ContentHeader) payload, intValue1, intValue2, c, flags);
            }
            case 6: {
                // InAppNotification content
                return InAppNotificationCardKt.a((Conversation) data, (Modifier) payload, intValue1, intValue2, c, flags);
            }
            case 7: {
                // AttachmentBlock content
                return AttachmentBlockKt.c((Modifier) data, (BlockAttachment) payload, intValue1, intValue2, c, flags);
            }
            case 8: {
                // Error content
                return ErrorComponentKt.a((SurveyState.Error) data, (Modifier) payload, intValue1, intValue2, c, flags);
            }
            case 9: {
                // Loading content
                return LoadingComponentKt.a((SurveyState.Loading) data, (Modifier) payload, intValue1, intValue2, c, flags);
            }
            case 10: {
                // TicketTimelineCard content
                return TicketTimelineCardKt.a((TicketTimelineCardState) data, (Modifier) payload, intValue1, intValue2, c, flags);
            }
            case 11: {
                // TicketsEmptyScreen content
                return TicketsEmptyScreenKt.b((EmptyState) data, (Modifier) payload, intValue1, intValue2, c, flags);
            }
            // Here intValue1 sits between the list and the Function1, in the order the dedicated
            // constructor stored them.
            case 12: {
                // PreviewBottomBar content
                return PreviewBottomBarKt.c((List) data, intValue1, (Function1) payload, intValue2, c, flags);
            }
            // Any kind above 12 or below 0 also lands here and then fails on the Modifier or Uri
            // cast if the objects do not fit.
            default: {
                // PreviewUri content
                return PreviewUriKt.a((Modifier) data, (Uri) payload, intValue1, intValue2, c, flags);
            }
        }
    }
}
