/*
 * Packs up to five captured values and an int so that one Compose content lambda can serve five
 * screens. When invoked with a composer and an int, it reads kind and casts the stored objects
 * back to the types its chosen callee needs. Kind 0 renders LoginPageKt.LoginForm and kind 1
 * renders AssetsCoinSearchPageKt.AssetsCoinSearchPage, each set by its own constructor. The
 * general constructor sets any kind, and kind 2, kind 3 and everything else go to Intercom
 * functions. Fields are written once in a constructor and only read afterwards, so an instance can
 * be invoked repeatedly.
 */
package com.solsalio.allin.ui.page.account.login;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.navigation.NavHostController;

import com.solsalio.allin.data.LoginData;
import com.solsalio.allin.ui.page.assets.search.AssetsCoinSearchPageKt;
import com.solsalio.allin.ui.page.assets.search.AssetsCoinSearchViewModel;

import io.intercom.android.sdk.helpcenter.search.ArticleSearchState;
import io.intercom.android.sdk.helpcenter.search.IntercomArticleSearchActivity;
import io.intercom.android.sdk.models.Avatar;
import io.intercom.android.sdk.post.PostActivityV2Kt;
import io.intercom.android.sdk.survey.ui.models.Answer;
import io.intercom.android.sdk.survey.ui.questiontype.files.FileActionSheetKt;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/* Composable lambda shared by several call sites; kind selects the content to render. */
public final class LoginComposeLambda implements Function2 {
    /**
     * Chooses the branch in invoke: 0 and 1 come from the dedicated constructors, any value from
     * the general one, and anything other than 0 to 3 falls to the default branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    /**
     * Extra int handed to the callee: the last argument of LoginForm, the third of
     * AssetsCoinSearchPage, and the argument just before the composer for kinds 2 and up.
     */
    public final int flags;

    /**
     * Stores the login form inputs in declaration order so case 0 can cast first through fifth
     * back to LoginData, NavHostController, SoftwareKeyboardController, FocusManager and
     * LoginViewModel.
     */
    public LoginComposeLambda(LoginData loginData, NavHostController navHostController, SoftwareKeyboardController softwareKeyboardController, FocusManager focusManager, LoginViewModel loginViewModel, int i, int flags) {
        this.kind = 0;
        this.first = loginData;
        this.second = navHostController;
        this.third = softwareKeyboardController;
        this.fourth = focusManager;
        this.fifth = loginViewModel;
        this.flags = flags;
    }

    /**
     * Fields are filled out of parameter order: the navigator goes to second and the second list
     * to third, matching the casts in case 1; swapping them would make that branch throw
     * ClassCastException.
     */
    public LoginComposeLambda(List firstList, List secondList, int flags, Context context, NavHostController navHostController, AssetsCoinSearchViewModel assetsCoinSearchViewModel, int i) {
        this.kind = 1;
        this.first = firstList;
        this.third = secondList;
        this.flags = flags;
        this.fourth = context;
        this.second = navHostController;
        this.fifth = assetsCoinSearchViewModel;
    }

    /**
     * General form for kinds 2 and up; fifth is typed as a kotlin Function because every such
     * branch casts it to Function0 or Function1.
     */
    public LoginComposeLambda(Object first, Object second, Object third, Object fourth, Function fifth, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // The second argument must be a non-null Integer, since the cast or getClass above
                // throws otherwise; its value is not passed on, and this mask from
                // updateChangedFlags(1) is used instead.
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                LoginViewModel loginViewModel = (LoginViewModel) this.fifth;
                int i = this.flags;
                LoginPageKt.LoginForm((LoginData) this.first, (NavHostController) this.second, (SoftwareKeyboardController) this.third, (FocusManager) this.fourth, loginViewModel, composer, changed, i);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                List firstList = (List) this.first;
                List secondList = (List) this.third;
                NavHostController navHostController = (NavHostController) this.second;
                AssetsCoinSearchViewModel assetsCoinSearchViewModel = (AssetsCoinSearchViewModel) this.fifth;
                AssetsCoinSearchPageKt.AssetsCoinSearchPage(firstList, secondList, this.flags, (Context) this.fourth, navHostController, assetsCoinSearchViewModel, composer, changed);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) p1;
                // Unlike kinds 0 and 1, this branch and the two after it hand the incoming integer
                // on unchanged as the last argument and return whatever the callee returns.
                int intValue = (Integer) p2;
                IntercomArticleSearchActivity activity = (IntercomArticleSearchActivity) this.first;
                Function1 onSearch = (Function1) this.fifth;
                int i = this.flags;
                return IntercomArticleSearchActivity.o(activity, (ArticleSearchState) this.second, (Function0) this.third, (Function1) this.fourth, onSearch, i, composer, intValue);
            }
            case 3: {
                Composer composer = (Composer) p1;
                int intValue = (Integer) p2;
                Function0 onClick = (Function0) this.fifth;
                int i = this.flags;
                return PostActivityV2Kt.b((Modifier) this.first, (Avatar) this.second, (String) this.third, (String) this.fourth, onClick, i, composer, intValue);
            }
            default: {
                Composer composer = (Composer) p1;
                int intValue = (Integer) p2;
                // Reached for kind 4 and any other unmatched value, negatives included; second
                // through fifth are all cast to Function0 here.
                return FileActionSheetKt.d((Answer.MediaAnswer.MediaItem) this.first, (Function0) this.second, (Function0) this.third, (Function0) this.fourth, (Function0) this.fifth, this.flags, composer, intValue);
            }
        }
    }
}
