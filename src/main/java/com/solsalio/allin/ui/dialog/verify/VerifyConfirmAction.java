/*
 * Confirm and navigation actions for the verification sheet and trade pages, kept in untyped slots
 * whose meaning depends on mode. Mode 0, set by the five-argument constructor, builds a VerifyCode
 * from the input, the user's email-auth state and a third state, sends it to the callback, and
 * dismisses the sheet. Mode 1 and any other mode cast the receiver to a NavHostController and pass
 * navigateIfLoggedIn a lambda built from the other slots for the futures or spot page. A slot of
 * the wrong type throws ClassCastException only when invoked.
 */
package com.solsalio.allin.ui.dialog.verify;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusManager;
import androidx.navigation.NavHostController;
import androidx.navigation.internal.c_2;

import com.solsalio.allin.data.User;
import com.solsalio.allin.data.VerifyCode;
import com.solsalio.allin.ui.helper.UserHelper;
import com.solsalio.allin.ui.page.futures.FuturesViewModel;
import com.solsalio.allin.ui.page.spot.SpotPageLambda;
import com.solsalio.allin.ui.page.spot.SpotViewModel;
import com.solsalio.allin.utils.ext.ConfigExtKt;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class VerifyConfirmAction implements Function0 {

    public final int mode;

    /**
     * Holds a Function1 in mode 0 and a NavHostController in the other modes.
     */
    public final Object receiver;

    public final Object first;

    public final Object second;

    public final Object third;

    public final MutableState inputState;

    /**
     * Meant for the navigation modes; mode 0 casts the receiver to Function1, so it needs the
     * other constructor.
     */
    public VerifyConfirmAction(NavHostController navHostController, Object first, Object second, Object third, MutableState mutableState, int i2) {
        this.mode = i2;
        this.receiver = navHostController;
        this.first = first;
        this.second = second;
        this.third = third;
        this.inputState = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // The first code is only sent when email auth is on, the second only when it is off.
                String str = (String) this.inputState.getValue();
                MutableState mutableState = (MutableState) this.second;
                User user = ((UserHelper.ViewState) mutableState.getValue()).user;
                // A null user, or an emailAuthState other than 0 or 1, leaves both codes empty.
                // Example: state 1 with input 123456 gives VerifyCode("123456", "", third), and
                // state 0 gives VerifyCode("", "123456", third).
                if (user == null || user.getEmailAuthState() != 1) {
                    str = null;
                }
                if (str == null) {
                    str = "";
                }
                String str2 = (String) this.inputState.getValue();
                User user2 = ((UserHelper.ViewState) mutableState.getValue()).user;
                if (user2 == null || user2.getEmailAuthState() != 0) {
                    str2 = null;
                }
                if (str2 == null) {
                    str2 = "";
                }
                ((Function1) this.receiver).invoke(new VerifyCode(str, str2, (String) ((MutableState) this.third).getValue()));
                ((BottomSheetDialog) this.first).dismiss();
                // The code is sent to the callback before the sheet is dismissed.
                return Unit.INSTANCE;
            case 1:
                // Passes true and the lambda to navigateIfLoggedIn, which decides what happens for
                // a logged-out user. The slots must hold FocusManager, Context and
                // FuturesViewModel, in that order.
                ConfigExtKt.navigateIfLoggedIn((NavHostController) this.receiver, true, new c_2((FocusManager) this.first, (Context) this.second, (FuturesViewModel) this.third, this.inputState, 6));
                return Unit.INSTANCE;
            default:
                // The same call for the spot page, with the slot order shifted to SpotViewModel,
                // FocusManager and Context.
                ConfigExtKt.navigateIfLoggedIn((NavHostController) this.receiver, true, new SpotPageLambda((SpotViewModel) this.first, (FocusManager) this.second, (Context) this.third, this.inputState));
                return Unit.INSTANCE;
        }
    }

    /**
     * Mode is fixed at 0. The slots get the callback and the sheet, second gets the user state,
     * third gets the state read as VerifyCode's third value, and the typed input goes in
     * inputState.
     */
    public VerifyConfirmAction(Function1 function1, BottomSheetDialog bottomSheetDialog, MutableState mutableState, MutableState mutableState2, MutableState mutableState3) {
        this.mode = 0;
        this.receiver = function1;
        this.first = bottomSheetDialog;
        this.inputState = mutableState;
        this.second = mutableState2;
        this.third = mutableState3;
    }
}
