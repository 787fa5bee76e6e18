/*
 * Lays out one lazy list item for a single guess topic inside a constraint layout. Five pieces are
 * created on the first composition and read back in the same order afterwards: a measurer built
 * from the current density, a layout scope, a state seeded with false, a constraint set bound to
 * that scope and an invalidation state. A measure policy, a content refresh function and a
 * semantics block are then built from those pieces. The layout content receives the topic together
 * with the scope and the invalidation state.
 */
package com.solsalio.allin.ui.page.guess.detail

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.Density
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

import com.solsalio.allin.data.GuessTopic

class GuessDetailTopicItem(
    private val topic: GuessTopic
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, intValue: Int) {
        val int = intValue
        // Uses the same skip rule as the other list items: flags 0x10 on a skipping composer
        // return early and keep the previous layout.
        if ((int and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val modifier = SizeKt.d(Modifier, 1f)
        composer.N(-1003410150)
        composer.N(212064437)
        composer.F()
        val density: Density = composer.consume(CompositionLocalsKt.getLocalDensity())

        // Remembered state of the inlined ConstraintLayout
        var measurerValue = composer.rememberedValue()
        // Composer.Empty marks a slot that was never written, so the measurer is created only once
        // per item, from the density read just above.
        if (measurerValue === Composer.Empty) {
            measurerValue = Measurer2(density)
            composer.updateRememberedValue(measurerValue)
        }
        val measurer = measurerValue as Measurer2
        var scopeValue = composer.rememberedValue()
        if (scopeValue === Composer.Empty) {
            scopeValue = ConstraintLayoutScope()
            composer.updateRememberedValue(scopeValue)
        }
        val layoutScope = scopeValue as ConstraintLayoutScope
        var flagValue = composer.rememberedValue()
        if (flagValue === Composer.Empty) {
            flagValue = SnapshotStateKt.g(false)
            composer.updateRememberedValue(flagValue)
        }
        val flagState = flagValue as MutableState<*>
        var dslValue = composer.rememberedValue()
        if (dslValue === Composer.Empty) {
            dslValue = ConstraintSetForInlineDsl(layoutScope)
            composer.updateRememberedValue(dslValue)
        }
        val dsl = dslValue as ConstraintSetForInlineDsl
        var invalidationValue = composer.rememberedValue()
        if (invalidationValue === Composer.Empty) {
            invalidationValue = SnapshotStateKt.f(Unit, SnapshotStateKt.h())
            composer.updateRememberedValue(invalidationValue)
        }
        val invalidationState = invalidationValue as MutableState<*>

        // The policy is rebuilt whenever either check reports true; otherwise the stored policy is
        // reused.
        val policyChanged = composer.m(measurer) or composer.changed(257)
        var policyValue = composer.rememberedValue()
        if (policyChanged || policyValue === Composer.Empty) {
            policyValue = `GuessDetailPageKt$GuessDetailPage$2$1$1$1$invoke$$inlined$ConstraintLayout$2`(
                invalidationState, measurer, dsl, flagState
            )
            composer.updateRememberedValue(policyValue)
        }
        val policy = policyValue as MeasurePolicy
        var functionValue = composer.rememberedValue()
        // Built only once and never replaced, so it keeps the first flagState and dsl; both are
        // themselves remembered once, so that pairing stays valid.
        if (functionValue === Composer.Empty) {
            functionValue = `GuessDetailPageKt$GuessDetailPage$2$1$1$1$invoke$$inlined$ConstraintLayout$3`(flagState, dsl)
            composer.updateRememberedValue(functionValue)
        }
        val function = functionValue as () -> Unit
        val measurerChanged = composer.m(measurer)
        var semanticsValue = composer.rememberedValue()
        // The semantics block depends only on the measurer and is rebuilt only when that check
        // reports true.
        if (measurerChanged || semanticsValue === Composer.Empty) {
            semanticsValue = `GuessDetailPageKt$GuessDetailPage$2$1$1$1$invoke$$inlined$ConstraintLayout$4`(measurer)
            composer.updateRememberedValue(semanticsValue)
        }
        // The topic reaches the layout only through the content object built here; the policy, the
        // function and the semantics never see it.
        LayoutKt.a(
            SemanticsModifierKt.semantics(modifier, false, semanticsValue as (SemanticsPropertyReceiver) -> Unit),
            ComposableLambdaKt.c(
                1200550679,
                composer,
                `GuessDetailPageKt$GuessDetailPage$2$1$1$1$invoke$$inlined$ConstraintLayout$5`(
                    invalidationState, layoutScope, function, topic
                )
            ),
            policy,
            composer,
            48
        )
        composer.F()
    }
}
