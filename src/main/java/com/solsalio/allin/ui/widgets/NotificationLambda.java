/*
 * Holds the arguments for one of two calls, chosen by the constructor used. Kind 0 replays
 * TopBarKt.TopBarTitle as a composable taking a Composer and a flags Integer. Kind 1 takes two
 * Bitmaps and passes them, after the stored context, push data, time provider, flag and task stack
 * builder, to IntercomNotificationHandler.c.
 */
package com.solsalio.allin.ui.widgets;

import android.app.TaskStackBuilder;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import io.intercom.android.sdk.m5.push.IntercomNotificationHandler;
import io.intercom.android.sdk.m5.push.IntercomPushData;
import io.intercom.android.sdk.utilities.commons.TimeProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Two Function2 lambdas in one class.
// `kind` selects which one runs.
public final class NotificationLambda implements Function2 {
    public final int kind;
    /**
     * Typed Object because kind 0 stores the title String here, and data, timeProvider and
     * taskStackBuilder then hold a Modifier and two Function2 values.
     */
    public final Object context;
    public final Object data;
    public final Object timeProvider;
    public final boolean showBack;
    public final Object taskStackBuilder;

    /**
     * Sets kind 0. The Modifier goes into data, and the two Function2 arguments go into
     * timeProvider and taskStackBuilder.
     */
    public NotificationLambda(String context, boolean showBack, Modifier data, Function2 timeProvider, Function2 taskStackBuilder, int showBackInt) {
        this.kind = 0; this.context = context; this.showBack = showBack; this.data = data; this.timeProvider = timeProvider; this.taskStackBuilder = taskStackBuilder; }

    public NotificationLambda(Context context, IntercomPushData.ConversationPushData data, TaskStackBuilder taskStackBuilder, boolean showBack, TimeProvider timeProvider) {
        this.kind = 1; this.context = context; this.data = data; this.timeProvider = timeProvider; this.showBack = showBack; this.taskStackBuilder = taskStackBuilder; }

    @Override
    public Object invoke(Object a, Object b) {
        switch (kind) {
            case 0: {
                // TopBarTitle content
                Composer c = (Composer) a;
                // This branch passes the fixed mask 27649 through updateChangedFlags rather than a
                // stored mask.
                int flags = ((Integer) b).intValue();
                TopBarKt.TopBarTitle((String) context, showBack, (Modifier) data, (Function2) timeProvider, (Function2) taskStackBuilder, c, RecomposeScopeImplKt.updateChangedFlags(27649));
                return Unit.INSTANCE;
            }
            default: {
                // IntercomNotificationHandler lambda
                Bitmap image = (Bitmap) a;
                Bitmap badge = (Bitmap) b;
                return IntercomNotificationHandler.c((Context) context, (IntercomPushData.ConversationPushData) data, (TimeProvider) timeProvider, showBack, (TaskStackBuilder) taskStackBuilder, image, badge);
            }
        }
    }
}
