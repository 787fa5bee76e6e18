/*
 * Captures the arguments of one TextFieldKt.AppTextField call, seventeen values plus three changed
 * masks, and replays that call when Compose invokes this object with a Composer. Unlike the
 * AppTextFieldSimple wrapper, the text arrives as a TextFieldValue and an interaction source is
 * kept. Field order follows the call, so changing a parameter of AppTextField means updating the
 * fields, the constructor and invoke together.
 */
package com.solsalio.allin.ui.widgets;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.BiasAlignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recomposition callback: invoke(Composer, Integer) calls AppTextField(...)
// again with the stored arguments.
public final class TextFieldLambda implements Function2 {
    /**
     * A TextFieldValue rather than a String, so the selection it carries is replayed along with
     * the text.
     */
    public final TextFieldValue value;
    public final Function1 onValueChange;
    public final boolean enabled;
    public final boolean readOnly;
    public final FocusRequester focusRequester;
    public final FocusRequester nextFocusRequester;
    public final int imeAction;
    public final TextFieldSupport.TextFieldInteractionSource interactionSource;
    public final String label;
    public final TextStyle textStyle;
    public final TextStyle placeholderStyle;
    public final BiasAlignment alignment;
    /**
     * leadingIcon and trailingIcon are both ComposableLambdaImpl values, so swapping them still
     * compiles but moves the icons.
     */
    public final ComposableLambdaImpl leadingIcon;
    public final ComposableLambdaImpl trailingIcon;
    public final float spacing;
    public final Modifier modifier;
    public final Function1 onFocusChanged;
    public final int changedBits1;
    public final int changedBits2;
    public final int changedBits3;

    /**
     * Each argument is assigned directly, with no null checks.
     */
    public TextFieldLambda(TextFieldValue value, Function1 onValueChange, boolean enabled, boolean readOnly, FocusRequester focusRequester, FocusRequester nextFocusRequester, int imeAction, TextFieldSupport.TextFieldInteractionSource interactionSource, String label, TextStyle textStyle, TextStyle placeholderStyle, BiasAlignment alignment, ComposableLambdaImpl leadingIcon, ComposableLambdaImpl trailingIcon, float spacing, Modifier modifier, Function1 onFocusChanged, int changedBits1, int changedBits2, int changedBits3) {
        this.value = value;
        this.onValueChange = onValueChange;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.focusRequester = focusRequester;
        this.nextFocusRequester = nextFocusRequester;
        this.imeAction = imeAction;
        this.interactionSource = interactionSource;
        this.label = label;
        this.textStyle = textStyle;
        this.placeholderStyle = placeholderStyle;
        this.alignment = alignment;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.spacing = spacing;
        this.modifier = modifier;
        this.onFocusChanged = onFocusChanged;
        this.changedBits1 = changedBits1;
        this.changedBits2 = changedBits2;
        this.changedBits3 = changedBits3;
    }

    @Override
    public Object invoke(Object a, Object b) {
        Composer c = (Composer) a;
        // The flags passed on come from the stored masks, not from this Integer.
        int flags = ((Integer) b).intValue();
        // changedBits1 gets bit 0 set before updateChangedFlags, so 2 becomes 3 and the replay
        // counts as forced; changedBits2 is converted without that bit, and changedBits3 goes
        // through raw.
        TextFieldKt.AppTextField(value, onValueChange, enabled, readOnly, focusRequester, nextFocusRequester, imeAction, interactionSource, label, textStyle, placeholderStyle, alignment, leadingIcon, trailingIcon, spacing, modifier, onFocusChanged, c, RecomposeScopeImplKt.updateChangedFlags(changedBits1 | 1), RecomposeScopeImplKt.updateChangedFlags(changedBits2), changedBits3);
        return Unit.INSTANCE;
    }
}
