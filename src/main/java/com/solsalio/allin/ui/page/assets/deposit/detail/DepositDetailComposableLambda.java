/*
 * Wraps one stored value and one stored callback as a Function2 of Composer and changed flags, and
 * kind decides which composable that call reaches. Kinds 0 to 5 call this app's own rows and
 * items: the deposit info row, the market and search ticker items, the futures position item and
 * the spot order items. Those kinds compute their flags through
 * RecomposeScopeImplKt.updateChangedFlags from stored data and return Unit. Kinds 6 and above pass
 * the stored value, callback and changed value, plus the incoming composer and flags, to Intercom
 * SDK functions and return whatever those return. Only those later kinds read the incoming flags.
 */
package com.solsalio.allin.ui.page.assets.deposit.detail;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavHostController;

import com.solsalio.allin.data.FuturesPosition;
import com.solsalio.allin.data.SpotOrder;
import com.solsalio.allin.data.SpotTickerData;
import com.solsalio.allin.data.SpotTradeOrder;
import com.solsalio.allin.ui.page.market.MarketPageKt;
import com.solsalio.allin.ui.page.market.search.MarketSearchPageKt;
import com.solsalio.allin.ui.page.mini.MiniFuturesPageKt;
import com.solsalio.allin.ui.page.spot.order.SpotOrderPageKt;

import io.intercom.android.sdk.identity.AppConfig;
import io.intercom.android.sdk.m5.ConfigurableIntercomThemeKt;
import io.intercom.android.sdk.m5.components.FooterNoticeKt;
import io.intercom.android.sdk.m5.home.data.HomeCards;
import io.intercom.android.sdk.m5.home.ui.components.NewConversationCardKt;
import io.intercom.android.sdk.m5.home.ui.components.SpacesCardKt;
import io.intercom.android.sdk.m5.home.ui.components.TicketLinksCardKt;
import io.intercom.android.sdk.m5.notification.ChatFullNotificationKt;
import io.intercom.android.sdk.models.Conversation;
import io.intercom.android.sdk.models.OpenMessengerResponse;
import io.intercom.android.sdk.post.PostActivityV2Kt;
import io.intercom.android.sdk.survey.ui.questiontype.files.FileUploadProgressComponentKt;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class DepositDetailComposableLambda implements Function2 {
    /**
     * Any value outside 0 to 12, including negatives, reaches the final
     * FileUploadProgressComponentKt branch.
     */
    public final int kind;
    /**
     * Its use depends on kind. Most kinds feed it into the flags. Kind 0 passes it to InfoRow as a
     * separate last argument, and kind 3 passes it as the first argument of FuturesPositionItem.
     */
    public final int changed;
    public final Object value;
    public final Object callback;

    /**
     * The arguments come in the order value, changed, kind, callback, which is not the order the
     * fields are declared in.
     */
    public DepositDetailComposableLambda(Object value, int changed, int kind, Object callback) {
        this.kind = kind;
        this.value = value;
        this.callback = callback;
        this.changed = changed;
    }

    /**
     * Fixes kind to 3, so invoke always calls FuturesPositionItem with changed as its leading int.
     */
    public DepositDetailComposableLambda(int changed, FuturesPosition value, Function0 callback, int dummy) {
        this.kind = 3;
        this.changed = changed;
        this.value = value;
        this.callback = callback;
    }

    /**
     * Fixes kind to 0, the InfoRow branch, where changed is passed as InfoRow's last int instead
     * of being merged into the flags.
     */
    public DepositDetailComposableLambda(Pair value, Function0 callback, int dummy, int changed) {
        this.kind = 0;
        this.value = value;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int kind = this.kind;
        Composer composer = (Composer) composerObject;
        // The flags are unboxed before the switch, so a second argument that is not an Integer
        // fails here for every kind, even the kinds that never read changedFlags.
        int changedFlags = ((Integer) changedObject).intValue();
        switch (kind) {
            case 0: {
                // Kind 0 computes its flags from the constant 1 alone and does not use changed.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                AssetsDepositDetailPageKt.InfoRow((Pair) value, (Function0) callback, composer, updatedFlags, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                // Kinds 1, 2, 4 and 5 OR 1 into the stored changed value before it goes through
                // updateChangedFlags; for example, a changed value of 6 becomes 7.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                MarketPageKt.MarketTickerItem((SpotTickerData) value, (Function1) callback, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                MarketSearchPageKt.SearchTickerItem((SpotTickerData) value, (Function0) callback, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                // Kind 3 always uses the fixed value 385, whatever changed holds.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(385);
                MiniFuturesPageKt.FuturesPositionItem(changed, (FuturesPosition) value, (Function0) callback, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 4: {
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                SpotOrderPageKt.SpotTradeOrderItem((SpotTradeOrder) value, (NavHostController) callback, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 5: {
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                SpotOrderPageKt.SpotOrderItem((SpotOrder) value, (NavHostController) callback, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 6:
                // From here on, the SDK result is returned as it is, instead of Unit.INSTANCE.
                return ConfigurableIntercomThemeKt.a((AppConfig) value, (Function2) callback, changed, composer, changedFlags);
            case 7:
                return FooterNoticeKt.b((String) value, (List) callback, changed, composer, changedFlags);
            case 8:
                return NewConversationCardKt.b((OpenMessengerResponse.NewConversationData.HomeCard) value, (Function0) callback, changed, composer, changedFlags);
            case 9:
                return SpacesCardKt.a((HomeCards.HomeSpacesData) value, (Function1) callback, changed, composer, changedFlags);
            case 10:
                return TicketLinksCardKt.a((HomeCards.HomeTicketLinksData) value, (Function1) callback, changed, composer, changedFlags);
            case 11:
                return ChatFullNotificationKt.e((Conversation) value, (Context) callback, changed, composer, changedFlags);
            case 12:
                return PostActivityV2Kt.a((Modifier) value, (Function3) callback, changed, composer, changedFlags);
            default:
                return FileUploadProgressComponentKt.b((String) value, (Function0) callback, changed, composer, changedFlags);
        }
    }
}
