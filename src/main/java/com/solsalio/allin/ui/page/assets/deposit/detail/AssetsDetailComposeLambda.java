/*
 * Holds three objects, two ints and a variant number, and when invoked forwards them to one of
 * twenty-six calls that take a Composer. Variants 0 and 1 render the asset deposit and withdrawal
 * detail pages, recompute the changed flags from the stored flags and return Unit. Every other
 * variant hands the stored values, the Composer and the incoming Integer to a function in the
 * Intercom Android SDK, and returns whatever that function returns. Each variant must be paired
 * with objects of the types its branch casts to, since nothing is checked before the casts.
 */
package com.solsalio.allin.ui.page.assets.deposit.detail;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.text.font.FontWeight;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavHostController;

import com.solsalio.allin.data.AssetPayToken;
import com.solsalio.allin.ui.page.assets.withdraw.detail.AssetsWithdrawDetailPageKt;
import com.solsalio.allin.ui.page.assets.withdraw.detail.AssetsWithdrawDetailViewModel;
import com.valnotec.base.BaseViewModel;

import io.intercom.android.sdk.blocks.lib.models.Block;
import io.intercom.android.sdk.helpcenter.search.ArticleSearchResultRow;
import io.intercom.android.sdk.identity.AppConfig;
import io.intercom.android.sdk.m5.components.ConversationEndedCardKt;
import io.intercom.android.sdk.m5.components.HomeCardScaffoldKt;
import io.intercom.android.sdk.m5.components.TicketHeaderKt;
import io.intercom.android.sdk.m5.components.avatar.AvatarIconKt;
import io.intercom.android.sdk.m5.components.avatar.AvatarWrapper;
import io.intercom.android.sdk.m5.conversation.states.ComposerState;
import io.intercom.android.sdk.m5.conversation.states.ConversationUiState;
import io.intercom.android.sdk.m5.conversation.states.ExpandedTeamPresenceState;
import io.intercom.android.sdk.m5.conversation.ui.ConversationErrorScreenKt;
import io.intercom.android.sdk.m5.conversation.ui.components.InlineSourcesSheetContentKt;
import io.intercom.android.sdk.m5.conversation.ui.components.TeammateSheetContentKt;
import io.intercom.android.sdk.m5.conversation.ui.components.UploadSizeLimitDialogKt;
import io.intercom.android.sdk.m5.conversation.ui.components.row.EventRowKt;
import io.intercom.android.sdk.m5.conversation.ui.components.row.FinStreamingRowKt;
import io.intercom.android.sdk.m5.helpcenter.HelpCenterViewModel;
import io.intercom.android.sdk.m5.helpcenter.states.CollectionDetailsRow;
import io.intercom.android.sdk.m5.helpcenter.states.CollectionRowData;
import io.intercom.android.sdk.m5.helpcenter.ui.HelpCenterScreenKt;
import io.intercom.android.sdk.m5.helpcenter.ui.components.ArticleResultRowComponentKt;
import io.intercom.android.sdk.m5.helpcenter.ui.components.ArticleRowComponentKt;
import io.intercom.android.sdk.m5.helpcenter.ui.components.CollectionRowComponentKt;
import io.intercom.android.sdk.m5.home.states.HomeUiState;
import io.intercom.android.sdk.m5.home.ui.header.HomeHeaderKt;
import io.intercom.android.sdk.m5.notification.ChatFullNotificationKt;
import io.intercom.android.sdk.m5.notification.InAppNotificationCardKt;
import io.intercom.android.sdk.models.Conversation;
import io.intercom.android.sdk.models.FileType;
import io.intercom.android.sdk.models.StreamingPart;
import io.intercom.android.sdk.survey.TopBarState;
import io.intercom.android.sdk.survey.block.CodeBlockKt;
import io.intercom.android.sdk.survey.block.VideoFileBlockKt;
import io.intercom.android.sdk.survey.ui.components.SurveyTopBarComponentKt;
import io.intercom.android.sdk.tickets.FIleAttachmentListKt;
import io.intercom.android.sdk.tickets.list.data.TicketsScreenUiState;
import io.intercom.android.sdk.tickets.list.ui.TicketsScreenKt;
import io.intercom.android.sdk.ui.component.IntercomCardKt;
import io.intercom.android.sdk.ui.component.IntercomCardStyle;
import io.intercom.android.sdk.ui.preview.data.IntercomPreviewFile;
import io.intercom.android.sdk.ui.preview.ui.PreviewUriKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class AssetsDetailComposeLambda implements Function2 {
    /**
     * Picks the branch of invoke. Values 0 to 24 have explicit cases; any other value, negative
     * ones included, falls through to the PreviewUriKt.h call.
     */
    public final int variant;
    /**
     * Passed to every target call: as the leading page argument in variants 0 and 1, and as the
     * argument right after the three objects elsewhere.
     */
    public final int intArg;
    /**
     * The three objects are cast per branch. In the asset page branches, first is the pay token,
     * second the activity or navigation controller, and third the page view model.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * In variants 0 and 1 this is ORed with 1 before updateChangedFlags. In the others it is
     * forwarded as is, after intArg and before the Composer.
     */
    public final int flags;

    /**
     * Constructor for the asset page branches. Here the int comes first, while the general
     * constructor below takes it fourth. Both fill the same fields, so only the argument order
     * differs.
     */
    public AssetsDetailComposeLambda(int intArg, AssetPayToken token, Object second, BaseViewModel viewModel, int flags, int variant) {
        this.variant = variant;
        this.intArg = intArg;
        this.first = token;
        this.second = second;
        this.third = viewModel;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (variant) {
            case 0: {
                // Setting the lowest bit turns flags 0 into 1 and 6 into 7 before
                // updateChangedFlags; changedArg plays no part here.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // second must be a FragmentActivity and third an AssetsDepositDetailViewModel; the
                // constructor's BaseViewModel parameter does not enforce the narrower type.
                AssetsDepositDetailPageKt.AssetsDepositDetailPage(this.intArg, (AssetPayToken) first, (FragmentActivity) second, (AssetsDepositDetailViewModel) third, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Same layout as variant 0, but second is a NavHostController and third an
                // AssetsWithdrawDetailViewModel.
                AssetsWithdrawDetailPageKt.AssetsWithdrawDetailPage(this.intArg, (AssetPayToken) first, (NavHostController) second, (AssetsWithdrawDetailViewModel) third, composer, changed);
                return Unit.INSTANCE;
            }
            case 2: {
                // From here on the incoming Integer is passed through as the last argument instead
                // of being recomputed. The callee's return value is returned directly rather than
                // Unit.
                int intValue = ((Integer) changedArg).intValue();
                ComposerState.ConversationEnded conversationEnded = (ComposerState.ConversationEnded) third;
                int intArg = this.intArg;
                int flags = this.flags;
                // Object order differs per branch: here first is a Modifier, second a Function0
                // and third the ended-conversation state.
                return ConversationEndedCardKt.c((Modifier) first, (Function0) second, conversationEnded, intArg, flags, composer, intValue);
            }
            case 3: {
                int intValue = ((Integer) changedArg).intValue();
                String text = (String) second;
                Function2 function2 = (Function2) third;
                int intArg = this.intArg;
                int flags = this.flags;
                // The text sits in second and a Function2 in third; a wrong pairing fails at these
                // casts, not at construction.
                return HomeCardScaffoldKt.a((Modifier) first, text, function2, intArg, flags, composer, intValue);
            }
            case 4: {
                int intValue = ((Integer) changedArg).intValue();
                String text = (String) second;
                int intArg = this.intArg;
                int flags = this.flags;
                // The FontWeight is the third object here, while second carries the text.
                return TicketHeaderKt.d((Modifier) first, text, (FontWeight) third, intArg, flags, composer, intValue);
            }
            case 5: {
                int intValue = ((Integer) changedArg).intValue();
                Modifier modifier = (Modifier) first;
                AvatarWrapper avatarWrapper = (AvatarWrapper) second;
                int intArg = this.intArg;
                int flags = this.flags;
                // third must be a Shape; second is the avatar to draw.
                return AvatarIconKt.m(modifier, avatarWrapper, (Shape) third, intArg, flags, composer, intValue);
            }
            case 6: {
                int intValue = ((Integer) changedArg).intValue();
                ConversationUiState.Error error = (ConversationUiState.Error) first;
                Function0 function0 = (Function0) second;
                int intArg = this.intArg;
                int flags = this.flags;
                // The Modifier moves to the third slot in this branch, after the error state and
                // the Function0.
                return ConversationErrorScreenKt.b(error, function0, (Modifier) third, intArg, flags, composer, intValue);
            }
            case 7: {
                int intValue = ((Integer) changedArg).intValue();
                List firstList = (List) first;
                List secondList = (List) second;
                int intArg = this.intArg;
                int flags = this.flags;
                // Both lists are passed in stored order, first then second.
                return InlineSourcesSheetContentKt.a(firstList, secondList, (Modifier) third, intArg, flags, composer, intValue);
            }
            case 8: {
                int intValue = ((Integer) changedArg).intValue();
                Modifier modifier = (Modifier) first;
                String text = (String) second;
                int intArg = this.intArg;
                int flags = this.flags;
                // The team presence state is the third object, with text in second.
                return TeammateSheetContentKt.b(modifier, text, (ExpandedTeamPresenceState) third, intArg, flags, composer, intValue);
            }
            case 9: {
                int intValue = ((Integer) changedArg).intValue();
                String firstText = (String) first;
                String secondText = (String) second;
                int intArg = this.intArg;
                int flags = this.flags;
                // Neither string is a Modifier here; the Function0 is third.
                return UploadSizeLimitDialogKt.a(firstText, secondText, (Function0) third, intArg, flags, composer, intValue);
            }
            case 10: {
                int intValue = ((Integer) changedArg).intValue();
                String text = (String) second;
                AvatarWrapper avatarWrapper = (AvatarWrapper) third;
                int intArg = this.intArg;
                int flags = this.flags;
                // The avatar is third and the text second, the reverse of the avatar branch at
                // variant 5.
                return EventRowKt.b((Modifier) first, text, avatarWrapper, intArg, flags, composer, intValue);
            }
            case 11:
                // Written inline: composerArg is cast and changedArg unboxed again, with the same
                // result as the locals used in the other branches.
                return FinStreamingRowKt.d((List) first, (StreamingPart) second, (Modifier) third, this.intArg, this.flags, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 12:
                // first must be a HelpCenterViewModel rather than a Modifier in this branch.
                return HelpCenterScreenKt.a((HelpCenterViewModel) first, (List) second, (Function0) third, this.intArg, this.flags, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 13: {
                int intValue = ((Integer) changedArg).intValue();
                ArticleSearchResultRow.ArticleResultRow articleResultRow = (ArticleSearchResultRow.ArticleResultRow) first;
                Function1 function1 = (Function1) second;
                int intArg = this.intArg;
                int flags = this.flags;
                // The row comes first, then a Function1, with the Modifier last.
                return ArticleResultRowComponentKt.b(articleResultRow, function1, (Modifier) third, intArg, flags, composer, intValue);
            }
            case 14: {
                int intValue = ((Integer) changedArg).intValue();
                CollectionDetailsRow.ArticleRow articleRow = (CollectionDetailsRow.ArticleRow) second;
                int intArg = this.intArg;
                int flags = this.flags;
                // Here the row is second and the Function1 third, unlike variant 13.
                return ArticleRowComponentKt.d((Modifier) first, articleRow, (Function1) third, intArg, flags, composer, intValue);
            }
            case 15: {
                int intValue = ((Integer) changedArg).intValue();
                CollectionRowData collectionRowData = (CollectionRowData) first;
                Function1 function1 = (Function1) second;
                int intArg = this.intArg;
                int flags = this.flags;
                // Same slot layout as variant 13, with collection row data in first.
                return CollectionRowComponentKt.c(collectionRowData, function1, (Modifier) third, intArg, flags, composer, intValue);
            }
            case 16: {
                int intValue = ((Integer) changedArg).intValue();
                HomeUiState.Error.ErrorHeader errorHeader = (HomeUiState.Error.ErrorHeader) second;
                Function0 function0 = (Function0) third;
                int intArg = this.intArg;
                int flags = this.flags;
                // The error header is second and the Function0 third, behind a Modifier in first.
                return HomeHeaderKt.c((Modifier) first, errorHeader, function0, intArg, flags, composer, intValue);
            }
            case 17: {
                int intValue = ((Integer) changedArg).intValue();
                Conversation conversation = (Conversation) first;
                AppConfig appConfig = (AppConfig) second;
                int intArg = this.intArg;
                int flags = this.flags;
                // Conversation and AppConfig fill the first two slots; the Modifier is third.
                return ChatFullNotificationKt.f(conversation, appConfig, (Modifier) third, intArg, flags, composer, intValue);
            }
            case 18: {
                int intValue = ((Integer) changedArg).intValue();
                String firstText = (String) first;
                String secondText = (String) second;
                String thirdText = (String) third;
                int intArg = this.intArg;
                int flags = this.flags;
                // All three objects are strings in this branch, passed in the order the callee
                // receives them.
                return InAppNotificationCardKt.d(firstText, secondText, thirdText, intArg, flags, composer, intValue);
            }
            case 19: {
                int intValue = ((Integer) changedArg).intValue();
                Block block = (Block) first;
                Modifier modifier = (Modifier) second;
                int intArg = this.intArg;
                int flags = this.flags;
                // Block comes first and the Modifier second, the reverse of most branches.
                return CodeBlockKt.c(block, modifier, (Function1) third, intArg, flags, composer, intValue);
            }
            case 20: {
                int intValue = ((Integer) changedArg).intValue();
                String firstText = (String) second;
                String secondText = (String) third;
                int intArg = this.intArg;
                int flags = this.flags;
                // second and third are both strings here, passed in that order.
                return VideoFileBlockKt.a((Modifier) first, firstText, secondText, intArg, flags, composer, intValue);
            }
            case 21: {
                int intValue = ((Integer) changedArg).intValue();
                TopBarState topBarState = (TopBarState) first;
                Function0 function0 = (Function0) second;
                int intArg = this.intArg;
                int flags = this.flags;
                // The top bar state is first, a Function0 second and the Modifier third.
                return SurveyTopBarComponentKt.g(topBarState, function0, (Modifier) third, intArg, flags, composer, intValue);
            }
            case 22: {
                int intValue = ((Integer) changedArg).intValue();
                String text = (String) second;
                FileType fileType = (FileType) third;
                int intArg = this.intArg;
                int flags = this.flags;
                // The file type is third and the text second.
                return FIleAttachmentListKt.d((Modifier) first, text, fileType, intArg, flags, composer, intValue);
            }
            case 23: {
                int intValue = ((Integer) changedArg).intValue();
                TicketsScreenUiState.Content content = (TicketsScreenUiState.Content) first;
                PaddingValues paddingValues = (PaddingValues) second;
                int intArg = this.intArg;
                int flags = this.flags;
                // PaddingValues sits in the second slot and a Function1 in the third.
                return TicketsScreenKt.a(content, paddingValues, (Function1) third, intArg, flags, composer, intValue);
            }
            case 24:
                // third must be a Function3 and second an IntercomCardStyle.Style.
                return IntercomCardKt.b((Modifier) first, (IntercomCardStyle.Style) second, (Function3) third, this.intArg, this.flags, (Composer) composerArg, ((Integer) changedArg).intValue());
            // Reached for variant 25 and for any value outside 0 to 24; third is the preview file
            // and second the ContentScale.
            default: {
                int intValue = ((Integer) changedArg).intValue();
                IntercomPreviewFile intercomPreviewFile = (IntercomPreviewFile) third;
                int intArg = this.intArg;
                int flags = this.flags;
                return PreviewUriKt.h((Modifier) first, (ContentScale) second, intercomPreviewFile, intArg, flags, composer, intValue);
            }
        }
    }

    /**
     * General constructor used for any branch. Arguments are stored without checks, so a wrong
     * type only surfaces as a ClassCastException when invoke runs.
     */
    public AssetsDetailComposeLambda(Object first, Object second, Object third, int intArg, int flags, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.intArg = intArg;
        this.flags = flags;
    }
}
