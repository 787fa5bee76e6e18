/*
 * Bundles many zero-argument UI callbacks into one class: invoke switches on type and reads or
 * writes the shared MutableState, whose value type depends on type. Most branches flip or set a
 * Boolean flag; others copy a user, authentication or deposit field to the clipboard after a
 * toast, switch the theme to light or dark, reload spot or futures market data, or return the app
 * version. A state value of the wrong type for the chosen branch fails with ClassCastException
 * when it is cast.
 */
package com.solsalio.allin.ui.common;

import androidx.compose.runtime.DynamicProvidableCompositionLocal;
import androidx.compose.runtime.MutableState;

import com.solsalio.allin.config.AppConfig;
import com.solsalio.allin.data.AssetDepositAddress;
import com.solsalio.allin.data.GoogleAuthData;
import com.solsalio.allin.data.User;
import com.solsalio.allin.data.VersionInfo;
import com.solsalio.allin.repository.CommonRepository;
import com.solsalio.allin.repository.FuturesRepository;
import com.solsalio.allin.ui.helper.ConfigHelper;
import com.solsalio.allin.ui.helper.FuturesHelper;
import com.solsalio.allin.ui.helper.SpotHelper;
import com.solsalio.allin.ui.helper.UserHelper;
import com.solsalio.allin.ui.page.account.security.google.setting.GoogleAuthSettingViewModel;
import com.solsalio.allin.ui.page.assets.deposit.detail.AssetsDepositDetailViewModel;
import com.solsalio.allin.utils.ext.ClipboardExtKt;
import com.solsalio.allin.utils.ext.StringExtKt;
import com.solsalio.allin.utils.ext.ToastExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/* One of several UI callbacks over a MutableState, selected by type. */
public final class UiStateAction implements Function0 {
    /**
     * Fixed at construction; 0 to 28 pick a branch, and any other value makes invoke return Unit
     * with no effect.
     */
    public final int type;
    /**
     * Holds ConfigHelper.ViewState for types 0, 7 and 8, UserHelper.ViewState for 4 and 5,
     * GoogleAuthSettingViewModel.ViewState for 9, AssetsDepositDetailViewModel.ViewState for 10
     * and a Boolean for every other handled type.
     */
    public final MutableState state;

    public UiStateAction(MutableState mutableState, int i) {
        this.type = i;
        this.state = mutableState;
    }

    /**
     * Returns the version string or null for type 0 and Unit for every other type.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Looked up before the switch but used only by types 7 and 8.
        ConfigHelper.UiAction.ToggleTheme toggleTheme = ConfigHelper.UiAction.ToggleTheme.INSTANCE;
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.state;
        switch (this.type) {
            case 0:
                VersionInfo versionInfo = ((ConfigHelper.ViewState) mutableState.getValue()).getVersionInfo();
                if (versionInfo != null) {
                    return versionInfo.getVersion();
                }
                return null;
            case 1:
                // Flips the flag, as types 2, 11, 22 and 24 also do; a null value would throw
                // NullPointerException when unboxed.
                mutableState.setValue(!((Boolean) mutableState.getValue()).booleanValue());
                return unit;
            case 2:
                mutableState.setValue(!((Boolean) mutableState.getValue()).booleanValue());
                return unit;
            case 3:
                // Types 3, 12, 13, 14, 16 and 19 set the flag to true whatever it held before;
                // types 15, 17, 20, 21, 23 and 25 to 28 set it to false.
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 4:
                // The toast shows before the lookups, so it appears even when there is no user or
                // no invitation code and nothing is copied; types 5, 9 and 10 follow the same
                // order.
                ToastExtKt.showToast(StringExtKt.getLocalizedString("common_copied"));
                User user = ((UserHelper.ViewState) mutableState.getValue()).getUser();
                if (user != null) {
                    String invitationCode = user.getInvitationCode();
                    if (invitationCode != null) {
                        ClipboardExtKt.copyToClipboard(invitationCode);
                    }
                }
                return unit;
            case 5:
                ToastExtKt.showToast(StringExtKt.getLocalizedString("common_copied"));
                User user2 = ((UserHelper.ViewState) mutableState.getValue()).getUser();
                if (user2 != null) {
                    String invitationUrl = user2.getInvitationUrl();
                    if (invitationUrl != null) {
                        ClipboardExtKt.copyToClipboard(invitationUrl);
                    }
                }
                return unit;
            case 6:
                // Case 6 reads the saved chart colour back into the state, so the state must
                // hold a Boolean.
                mutableState.setValue(AppConfig.Pref.INSTANCE.isGreenUp());
                return unit;
            case 7:
                // Sends ToggleTheme only while the theme is dark, so repeated calls send it at
                // most once until the theme changes; type 8 does the same for the light theme.
                if (((ConfigHelper.ViewState) mutableState.getValue()).isDarkTheme()) {
                    ConfigHelper.INSTANCE.onAction(toggleTheme);
                }
                return unit;
            case 8:
                if (!((ConfigHelper.ViewState) mutableState.getValue()).isDarkTheme()) {
                    ConfigHelper.INSTANCE.onAction(toggleTheme);
                }
                return unit;
            case 9:
                ToastExtKt.showToast(StringExtKt.getLocalizedString("common_copied"));
                GoogleAuthData googleAuthData = ((GoogleAuthSettingViewModel.ViewState) mutableState.getValue()).getGoogleAuthData();
                if (googleAuthData != null) {
                    String code = googleAuthData.getCode();
                    if (code != null) {
                        ClipboardExtKt.copyToClipboard(code);
                    }
                }
                return unit;
            case 10:
                ToastExtKt.showToast(StringExtKt.getLocalizedString("common_copied"));
                AssetDepositAddress assetDepositAddress = ((AssetsDepositDetailViewModel.ViewState) mutableState.getValue()).getDepositAddress();
                if (assetDepositAddress != null) {
                    String address = assetDepositAddress.getAddress();
                    if (address != null) {
                        ClipboardExtKt.copyToClipboard(address);
                    }
                }
                return unit;
            case 11:
                mutableState.setValue(!((Boolean) mutableState.getValue()).booleanValue());
                return unit;
            case 12:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 13:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 14:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 15:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 16:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 17:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 18:
                // A true flag reloads through SpotHelper, false sends LoadMarketDataList to
                // FuturesHelper; the flag is only read here, never changed.
                if (((Boolean) mutableState.getValue()).booleanValue()) {
                    SpotHelper.INSTANCE.onAction();
                } else {
                    FuturesHelper.INSTANCE.onAction(FuturesHelper.UiAction.LoadMarketDataList.INSTANCE);
                }
                return unit;
            case 19:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 20:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 21:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 22:
                mutableState.setValue(!((Boolean) mutableState.getValue()).booleanValue());
                return unit;
            case 23:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 24:
                mutableState.setValue(!((Boolean) mutableState.getValue()).booleanValue());
                return unit;
            case 25:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 26:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 27:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 28:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            // Unit is returned here for negative types too, so a caller cannot tell an unknown
            // type from a handled one by the result.
            default:
                return unit;
        }
    }
}
