/*
 * Click handler for the about page that reads a Compose State when invoked and shows either a
 * version update dialog or the invite friends bottom sheet. The two constructors differ only in
 * argument order: state first gives kind 0, the update check, and state last gives kind 1, the
 * invite sheet. Because the state is read at click time, each dialog reflects the latest
 * ConfigHelper or UserHelper view state rather than values captured at construction.
 */
package com.solsalio.allin.ui.page.account.mine.about;

import android.content.Context;

import androidx.compose.runtime.State;
import androidx.fragment.app.FragmentActivity;

import com.solsalio.allin.data.User;
import com.solsalio.allin.data.VersionInfo;
import com.solsalio.allin.ui.dialog.invite.InviteFriendsKtKt;
import com.solsalio.allin.ui.dialog.update.VersionUpdateKtKt;
import com.solsalio.allin.ui.helper.ConfigHelper;
import com.solsalio.allin.ui.helper.UserHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AboutPageAction implements Function0 {
    public final int kind;
    public final Context context;
    public final FragmentActivity activity;
    /**
     * Holds a ConfigHelper.ViewState for kind 0 and a UserHelper.ViewState for kind 1; the wrong
     * one makes the cast in invoke throw.
     */
    public final State state;

    public AboutPageAction(Context context, FragmentActivity fragmentActivity, State mutableState) {
        this.kind = 1;
        this.context = context;
        this.activity = fragmentActivity;
        this.state = mutableState;
    }

    public AboutPageAction(State mutableState, Context context, FragmentActivity fragmentActivity) {
        this.kind = 0;
        this.state = mutableState;
        this.context = context;
        this.activity = fragmentActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                State configState = this.state;
                VersionInfo versionInfo = ((ConfigHelper.ViewState) configState.getValue()).getVersionInfo();
                // The dialog is built and shown only when version info exists and reports a newer
                // version; otherwise the click does nothing.
                if (versionInfo != null && versionInfo.isHasNew()) {
                    // The state is read again here, so the dialog gets whatever version info is
                    // current at this point.
                    VersionInfo latestVersion = ((ConfigHelper.ViewState) configState.getValue()).getVersionInfo();
                    if (latestVersion != null) {
                        VersionUpdateKtKt.showVersionUpdateAlertDialog(this.context, this.activity, latestVersion).show();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                State userState = this.state;
                String str = "";
                User user = ((UserHelper.ViewState) userState.getValue()).getUser();
                String invitationCode;
                // A missing user or invitation code becomes an empty string, and the URL below
                // gets the same default; for a user with a code but no URL, the sheet receives the
                // code and "".
                if (user == null || (invitationCode = user.getInvitationCode()) == null) {
                    invitationCode = "";
                }
                User user2 = ((UserHelper.ViewState) userState.getValue()).getUser();
                if (user2 != null) {
                    String invitationUrl = user2.getInvitationUrl();
                    if (invitationUrl != null) {
                        str = invitationUrl;
                    }
                }
                InviteFriendsKtKt.showInviteFriendsBottomSheetDialog(this.context, this.activity, invitationCode, str);
                return Unit.INSTANCE;
            }
        }
    }
}
