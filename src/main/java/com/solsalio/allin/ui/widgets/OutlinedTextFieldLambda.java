/*
 * Captures every argument of one TextFieldKt.AppTextFieldSimple call, twenty values plus three
 * changed masks, so Compose can run the same call again when it invokes this object with a
 * Composer. The field order mirrors the call's parameter order, and invoke passes the fields back
 * in that order. Adding or reordering a parameter there therefore means updating the fields, the
 * constructor and the call together.
 */
package com.solsalio.allin.ui.widgets;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.BiasAlignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.VisualTransformation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recomposition callback: invoke(Composer, Integer) calls AppTextFieldSimple(...)
// again with the stored arguments.
public final class OutlinedTextFieldLambda implements Function2 {
    public final String value;
    public final Function1 onValueChange;
    public final boolean enabled;
    public final boolean readOnly;
    public final FocusRequester focusRequester;
    public final FocusRequester nextFocusRequester;
    public final int imeAction;
    public final VisualTransformation visualTransformation;
    public final String placeholder;
    public final TextStyle textStyle;
    public final TextStyle placeholderStyle;
    public final boolean singleLine;
    public final BiasAlignment alignment;
    public final Function2 decorationBox;
    public final ComposableLambdaImpl content;
    public final float spacing;
    public final Modifier modifier;
    public final Modifier trailingModifier;
    public final String suffix;
    public final Function1 onLayout;
    /**
     * The masks are kept as received and adjusted only inside invoke, so each replay starts from
     * the same stored values.
     */
    public final int changedBits1;
    public final int changedBits2;
    public final int changedBits3;

    /**
     * Assigns each argument directly with no null checks, so a null FocusRequester or Modifier
     * reaches AppTextFieldSimple as null.
     */
    public OutlinedTextFieldLambda(String value, Function1 onValueChange, boolean enabled, boolean readOnly, FocusRequester focusRequester, FocusRequester nextFocusRequester, int imeAction, VisualTransformation visualTransformation, String placeholder, TextStyle textStyle, TextStyle placeholderStyle, boolean singleLine, BiasAlignment alignment, Function2 decorationBox, ComposableLambdaImpl content, float spacing, Modifier modifier, Modifier trailingModifier, String suffix, Function1 onLayout, int changedBits1, int changedBits2, int changedBits3) {
        this.value = value;
        this.onValueChange = onValueChange;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.focusRequester = focusRequester;
        this.nextFocusRequester = nextFocusRequester;
        this.imeAction = imeAction;
        this.visualTransformation = visualTransformation;
        this.placeholder = placeholder;
        this.textStyle = textStyle;
        this.placeholderStyle = placeholderStyle;
        this.singleLine = singleLine;
        this.alignment = alignment;
        this.decorationBox = decorationBox;
        this.content = content;
        this.spacing = spacing;
        this.modifier = modifier;
        this.trailingModifier = trailingModifier;
        this.suffix = suffix;
        this.onLayout = onLayout;
        this.changedBits1 = changedBits1;
        this.changedBits2 = changedBits2;
        this.changedBits3 = changedBits3;
    }

    @Override
    public Object invoke(Object a, Object b) {
        Composer c = (Composer) a;
        // The flags passed on come from the stored masks, not from this Integer.
        int flags = ((Integer) b).intValue();
        // changedBits1 gets bit 0 set before updateChangedFlags, so 4 becomes 5 and the replay
        // counts as forced; changedBits2 is converted without that bit, and changedBits3 is passed
        // unchanged.
        TextFieldKt.AppTextFieldSimple(value, onValueChange, enabled, readOnly, focusRequester, nextFocusRequester, imeAction, visualTransformation, placeholder, textStyle, placeholderStyle, singleLine, alignment, decorationBox, content, spacing, modifier, trailingModifier, suffix, onLayout, c, RecomposeScopeImplKt.updateChangedFlags(changedBits1 | 1), RecomposeScopeImplKt.updateChangedFlags(changedBits2), changedBits3);
        // Function2.invoke must return an object, hence Unit.
        return Unit.INSTANCE;
    }
}
