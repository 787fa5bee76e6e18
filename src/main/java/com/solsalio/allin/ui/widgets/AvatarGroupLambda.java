/*
 * Holds the arguments of one composable call and replays them when Compose invokes this object
 * with a Composer and an Integer of changed flags. Mode 0 calls TabIndicator on a TabRowDefaultsEx
 * receiver and returns Unit. Any other mode casts the receiver to a List, passes it to
 * AvatarGroupKt.a and returns that call's result.
 */
package com.solsalio.allin.ui.widgets;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import io.intercom.android.sdk.m5.components.AvatarGroupKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Two Function2 lambdas in one class.
// mode 0: TabIndicator on the TabRowDefaultsEx receiver
// other modes: AvatarGroupKt.a with the receiver as the avatar list
public final class AvatarGroupLambda implements Function2 {
    public final int mode;
    public final Object receiver;
    public final Modifier modifier;
    public final float spacing;
    public final long color;
    public final int changedBits1;
    public final int changedBits2;

    public AvatarGroupLambda(Object receiver, Modifier modifier, float spacing, long color, int changedBits1, int changedBits2, int mode) {
        this.mode = mode; this.receiver = receiver; this.modifier = modifier; this.spacing = spacing; this.color = color; this.changedBits1 = changedBits1; this.changedBits2 = changedBits2; }

    @Override
    public Object invoke(Object a, Object b) {
        // Only 0 selects TabIndicator, so 1, 2 or a negative mode all take the list branch.
        if (mode == 0) {
            // ORing 1 into changedBits1 sets its lowest bit, which Compose reads as a forced
            // update, before updateChangedFlags converts it; changedBits2 is passed unchanged.
            int flags = ((Integer) b).intValue();
            ((TabRowDefaultsEx) receiver).TabIndicator(modifier, spacing, color, (Composer) a, RecomposeScopeImplKt.updateChangedFlags(changedBits1 | 1), changedBits2);
            return Unit.INSTANCE;
        } else {
            int flags = ((Integer) b).intValue();
            // This branch forwards the incoming Integer as the final argument, and both stored
            // masks go through raw.
            return AvatarGroupKt.a((List) receiver, modifier, spacing, color, changedBits1, changedBits2, (Composer) a, flags);
        }
    }
}
