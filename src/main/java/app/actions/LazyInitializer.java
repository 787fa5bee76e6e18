/*
 * Implements a single zero-argument Kotlin function whose behaviour is picked by an integer fixed
 * at construction. Each `invoke` call recomputes its result. Nothing is cached here, so any
 * sharing of a created object depends on how the caller holds this function. Depending on the
 * kind, it builds objects, returns constants or null, fires helper actions and returns Unit, or
 * throws.
 */
package app.actions;

import android.widget.Toast;

import androidx.compose.runtime.DynamicProvidableCompositionLocal;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.lifecycle.compose.LocalLifecycleOwnerKt;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.savedstate.compose.LocalSavedStateRegistryOwnerKt;

import com.solsalio.allin.App;
import com.solsalio.allin.MainActivityKt;
import com.solsalio.allin.repository.UserRepository;
import com.solsalio.allin.ui.common.AppNavGraphKt;
import com.solsalio.allin.ui.dialog.IBottomSheetDialog;
import com.solsalio.allin.ui.helper.ConfigHelper;
import com.solsalio.allin.ui.helper.MarketHelper;
import com.solsalio.allin.ui.helper.SpotHelper;
import com.solsalio.allin.ui.theme.ThemeKt;
import com.solsalio.allin.utils.ImageGenerator;
import com.solsalio.allin.utils.ext.ToastExtKt;

import io.intercom.android.sdk.AppIdentityInjector;
import io.intercom.android.sdk.m5.conversation.reducers.ConversationReducer;
import io.intercom.android.sdk.m5.conversation.usecase.FallbackPollingUseCase;
import io.intercom.android.sdk.m5.conversation.usecase.SendMediaUseCase;
import io.intercom.android.sdk.m5.conversation.usecase.TrackLastReceivedPartsUseCase;
import io.intercom.android.sdk.m5.home.reducers.HomeReducer;
import io.intercom.android.sdk.tickets.list.reducers.TicketsListReducerKt;
import io.ktor.client.HttpClientJvmKt;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;

import unnamed.NavGraphLambda;
import unnamed.SpotWebSocketHelperTest;

public final class LazyInitializer implements Function0 {
    /**
     * Selects the branch of `invoke`. It is final, so one instance always yields the same kind of
     * result. Kinds 0 to 28 have their own case, and every other value, negatives included,
     * reaches the default branch.
     */
    public final int kind;

    public LazyInitializer(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        DynamicProvidableCompositionLocal dynamicCompositionLocalOf;
        // Shared return value for the branches that act only through side effects.
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                return ConversationReducer.a();
            case 1:
                return ConversationReducer.b();
            case 2:
                // Kind 2 does nothing and just returns Unit.
                return unit;
            case 3:
                return HomeReducer.a();
            case 4:
                return TicketsListReducerKt.a();
            case 5:
                Lazy lazy = SpotWebSocketHelperTest.client$delegate;
                return HttpClientJvmKt.a(new NavGraphLambda(2));
            case 6:
                ProvidableCompositionLocal lifecycleOwnerLocal = LocalLifecycleOwnerKt.LocalLifecycleOwner;
                // Kind 6 always throws. Kinds 10, 11, 12 and 25 below do the same with their own
                // messages, so callers must never reach these kinds unless failure is intended.
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 7:
                dynamicCompositionLocalOf = LocalViewModelStoreOwner.LocalViewModelStoreOwner;
                // Kinds 7 and 9 return null, so callers using them must accept a null result.
                return null;
            case 8:
                // A new OkHttpClient on every call; reuse only happens if the caller keeps the
                // result.
                return new OkHttpClient();
            case 9:
                return null;
            case 10:
                dynamicCompositionLocalOf = MainActivityKt.activityLocal;
                throw new IllegalStateException("No Activity found!");
            case 11:
                dynamicCompositionLocalOf = AppNavGraphKt.LocalNavController;
                throw new IllegalStateException("No navController found!");
            case 12:
                dynamicCompositionLocalOf = AppNavGraphKt.LocalNavController;
                throw new IllegalStateException("No navController found!");
            case 13:
                int i = IBottomSheetDialog.stability;
                return unit;
            case 14:
                // Throwing null raises a NullPointerException, so kinds 14 and 15 always fail.
                throw null;
            case 15:
                throw null;
            case 16:
                return new ImageGenerator();
            case 17:
                // Kinds 17 and 19 both return the Integer 10000, autoboxed because `invoke`
                // returns Object.
                return 10000;
            case 18:
                // Side effect on every call: sends a LoginIntercom action with true to
                // ConfigHelper, then returns Unit.
                ConfigHelper.onAction(new ConfigHelper.UiAction.LoginIntercom(true));
                return unit;
            case 19:
                return 10000;
            case 20:
                UserRepository userRepository = MarketHelper.userRepository;
                // Each call asks MarketHelper to load data again, so repeated invokes repeat the
                // load.
                MarketHelper.onAction(MarketHelper.UiAction.LoadData.INSTANCE);
                return unit;
            case 21:
                SpotHelper.onAction();
                return unit;
            case 22:
                return ThemeKt.defaultTheme;
            case 23:
                return SnapshotStateKt.g(Boolean.TRUE);
            case 24:
                Lazy lazy2 = ToastExtKt.legacyToast;
                // Builds a fresh Toast bound to the context from App.Companion on each call.
                return new Toast(App.Companion.getContext());
            case 25:
                ProvidableCompositionLocal savedStateRegistryOwnerLocal = LocalSavedStateRegistryOwnerKt.LocalSavedStateRegistryOwner;
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            case 26:
                return AppIdentityInjector.j();
            case 27:
                return FallbackPollingUseCase.a();
            case 28:
                return SendMediaUseCase.a();
            default:
                // Reached by kind 29 and by any value not matched above.
                return TrackLastReceivedPartsUseCase.a();
        }
    }
}
