/*
 * One Function2 object stands in for sixteen recomposition lambdas. The constructor stores a case
 * number, one captured argument and the caller's changed bits. The Compose runtime calls invoke
 * with a Composer and an Integer, and invoke switches on the stored number to re-run the matching
 * composable. Cases 0 to 8 call the app's own composables and return Unit.a. Cases 9 to 14 and the
 * default call library helpers that use both arguments and return their own Unit.
 */
package com.solsalio.allin;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.solsalio.allin.data.FlashPosition;
import com.solsalio.allin.data.FuturesOrder;
import com.solsalio.allin.data.FuturesOrderDeal;
import com.solsalio.allin.data.GuessTopicVote;
import com.solsalio.allin.data.GuessTransactions;
import com.solsalio.allin.data.InviteRecord;
import com.solsalio.allin.data.ReleaseRecord;
import com.solsalio.allin.data.SubscribeRecord;
import com.solsalio.allin.ui.page.account.mine.invite.record.InviteRecordPageKt;
import com.solsalio.allin.ui.page.flash.order.FlashOrderPageKt;
import com.solsalio.allin.ui.page.futures.history.FuturesHistoryPageKt;
import com.solsalio.allin.ui.page.guess.detail.GuessDetailPageKt;
import com.solsalio.allin.ui.page.guess.history.GuessPointsHistoryPageKt;
import com.solsalio.allin.ui.page.pledge.history.PledgeHistoryPageKt;
import com.solsalio.allin.ui.page.pledge.history.detail.RaiseReleaseDetailPageKt;

import io.intercom.android.sdk.helpcenter.articles.ArticleViewState;
import io.intercom.android.sdk.m5.components.ErrorState;
import io.intercom.android.sdk.m5.components.IntercomPrimaryButton;
import io.intercom.android.sdk.m5.helpcenter.ui.HelpCenterLoadingScreen;
import io.intercom.android.sdk.m5.helpcenter.ui.components.TeamPresenceComponent;
import io.intercom.android.sdk.m5.helpcenter.ui.components.TeamPresenceComponentKt;
import io.intercom.android.sdk.m5.home.data.HomeCards;
import io.intercom.android.sdk.m5.home.ui.components.ExternalLinkCardKt;
import io.intercom.android.sdk.m5.inbox.ui.InboxScreenKt;
import io.intercom.android.sdk.survey.ui.models.Answer;
import io.intercom.android.sdk.survey.ui.questiontype.files.FileActionSheetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition lambdas of several composables; classId selects which one runs.
 */
public final class ComposeLambdaDispatcher implements Function2 {
    /**
     * Selects the branch in invoke. Values 0 to 14 pick a case; any other value, negatives
     * included, falls to the default file-upload branch.
     */
    public final int classId;
    /**
     * The one argument passed to the chosen composable. invoke casts it to that branch's type, so
     * an object that does not match the id throws ClassCastException.
     */
    public final Object captured;
    /**
     * Changed bits from the original call. Cases 0 to 8 set bit 0 before passing them on; the
     * other cases pass them unchanged.
     */
    public final int changed;

    /**
     * Parameter order differs from field order: changed comes first, then classId. Swapping the
     * two ints quietly selects another branch.
     */
    public ComposeLambdaDispatcher(int changed, int classId, Object captured) {
        this.classId = classId;
        this.captured = captured;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        Unit unit;
        switch (this.classId) {
            case 0:
                // changed | 1 sets the lowest bit before RecomposeScopeImplKt.a sees it, so
                // changed 6 becomes 7 and 7 stays 7. Cases 0 to 8 never read p2.
                MainActivityKt.MainContent((Function2) this.captured, (Composer) p1, RecomposeScopeImplKt.a(this.changed | 1));
                // Cases 0 to 8 break out of the switch and share the single return at the end.
                unit = Unit.a;
                break;
            case 1:
                int inviteChanged = this.changed;
                InviteRecordPageKt.ItemRecord((InviteRecord) this.captured, (Composer) p1, RecomposeScopeImplKt.a(inviteChanged | 1));
                unit = Unit.a;
                break;
            case 2:
                int positionChanged = this.changed;
                FlashOrderPageKt.ItemPosition((FlashPosition) this.captured, (Composer) p1, RecomposeScopeImplKt.a(positionChanged | 1));
                unit = Unit.a;
                break;
            case 3:
                int orderChanged = this.changed;
                FuturesHistoryPageKt.ItemOrder((FuturesOrder) this.captured, (Composer) p1, RecomposeScopeImplKt.a(orderChanged | 1));
                unit = Unit.a;
                break;
            case 4:
                int dealChanged = this.changed;
                FuturesHistoryPageKt.ItemTradeOrder((FuturesOrderDeal) this.captured, (Composer) p1, RecomposeScopeImplKt.a(dealChanged | 1));
                unit = Unit.a;
                break;
            case 5:
                int voteChanged = this.changed;
                GuessDetailPageKt.VoteRecord((GuessTopicVote) this.captured, (Composer) p1, RecomposeScopeImplKt.a(voteChanged | 1));
                unit = Unit.a;
                break;
            case 6:
                int transactionChanged = this.changed;
                GuessPointsHistoryPageKt.TransactionItem((GuessTransactions) this.captured, (Composer) p1, RecomposeScopeImplKt.a(transactionChanged | 1));
                unit = Unit.a;
                break;
            case 7:
                int subscribeChanged = this.changed;
                PledgeHistoryPageKt.SubscribeRecordCard((SubscribeRecord) this.captured, (Composer) p1, RecomposeScopeImplKt.a(subscribeChanged | 1));
                unit = Unit.a;
                break;
            case 8:
                int releaseChanged = this.changed;
                RaiseReleaseDetailPageKt.showReleaseRecord((ReleaseRecord) this.captured, (Composer) p1, RecomposeScopeImplKt.a(releaseChanged | 1));
                unit = Unit.a;
                break;
            case 9:
                Unit buttonResult;
                // From here on p2 is cast and unboxed, so it must be a non-null Integer. A null p2
                // throws NullPointerException and any other type throws ClassCastException.
                buttonResult = IntercomPrimaryButton.e((IntercomPrimaryButton) this.captured, this.changed, (Composer) p1, ((Integer) p2).intValue());
                return buttonResult;
            case 10:
                Unit loadingResult;
                loadingResult = HelpCenterLoadingScreen.d((HelpCenterLoadingScreen) this.captured, this.changed, (Composer) p1, ((Integer) p2).intValue());
                return loadingResult;
            case 11:
                // Returns the helper's result directly. This has the same effect as the
                // neighbouring cases that go through a local.
                return TeamPresenceComponent.d((TeamPresenceComponent) this.captured, this.changed, (Composer) p1, ((Integer) p2).intValue());
            case 12:
                Unit presenceResult;
                presenceResult = TeamPresenceComponentKt.g((ArticleViewState.TeamPresenceState) this.captured, this.changed, (Composer) p1, ((Integer) p2).intValue());
                return presenceResult;
            case 13:
                Unit linkCardResult;
                linkCardResult = ExternalLinkCardKt.b((HomeCards.HomeExternalLinkData) this.captured, this.changed, (Composer) p1, ((Integer) p2).intValue());
                return linkCardResult;
            case 14:
                Unit errorResult;
                errorResult = InboxScreenKt.d((ErrorState) this.captured, this.changed, (Composer) p1, ((Integer) p2).intValue());
                return errorResult;
            // Catches every classId outside 0 to 14, so an unknown id never skips the switch.
            default:
                Unit uploadResult;
                uploadResult = FileActionSheetKt.f((Answer.MediaAnswer.FileUploadStatus) this.captured, this.changed, (Composer) p1, ((Integer) p2).intValue());
                return uploadResult;
        }
        // Reached only from cases 0 to 8; every other branch returns inside the switch.
        return unit;
    }
}
