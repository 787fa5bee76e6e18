/*
 * Builds one card of the futures position history as eight label-and-value column nodes placed
 * through ConstraintLayout references. Unless composition can skip, invoke sets refreshTrigger,
 * takes eight references from the constraint scope and emits the columns as siblings, ending each
 * node before starting the next. Each column's constraint block is remembered and rebuilt only
 * when the reference it is made from changes. Size, close PnL and exit price use the entry-price
 * reference, exit type uses exit price and size, ROE and open time use exit price, and exit time
 * uses open time.
 */
package com.solsalio.allin.ui.page.futures.history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnitKt
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.solsalio.allin.data.FuturesMarketData
import com.solsalio.allin.data.FuturesPositionHistory
import com.solsalio.allin.ui.helper.FuturesHelper
import com.solsalio.allin.ui.page.account.register.RegisterComposeUtils
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.TextStyleKt
import com.solsalio.allin.utils.NumberFormaterKt
import com.solsalio.allin.utils.ext.StringExtKt
import com.solsalio.allin.utils.ext.TimeExtKt

/**
 * Composable body for one position card, called as a (Composer, Int) function. refreshTrigger and
 * viewState are shared states: the first is written on every pass that does not skip, and the
 * second is only read for its market list. positionHistory supplies every displayed value apart
 * from the size unit, and constraintScope supplies the eight cell references.
 */
class ItemPositionContentLambda(
    val refreshTrigger: MutableState<Unit>,
    val constraintScope: ConstraintLayoutScope,
    val onItemClick: () -> Unit,
    val positionHistory: FuturesPositionHistory,
    val viewState: MutableState<FuturesHelper.ViewState>,
) : Function2<Composer, Int, Unit> {
    /**
     * Runs top to bottom with no loops: one skip check, then eight blocks of the same shape. Each
     * block remembers a constraint block, builds a modifier, opens a node with a column measure
     * policy, passes a label string and a value string to TextKt.b, and ends the node. The order
     * of the blocks must stay fixed, because the composer reads remembered values back by call
     * position on later passes.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Skipping needs both conditions. For example, changed = 6 gives 6 and 3 = 2, so when
        // composer.skipping is also true the whole body is skipped with skipToGroupEnd. A changed
        // of 0 or 5 gives 0 or 1 and always rebuilds every cell.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Written before any layout work, so every pass that does not skip stores Unit into
            // refreshTrigger, even when nothing in positionHistory has changed.
            this.refreshTrigger.value = Unit

            // One reference per column of the position card
            val (componentEntryPrice, componentSize, componentClosePnl, componentExitPrice,
                componentExitType, componentRoe, componentOpenTime, componentExitTime) =
                androidx.datastore.preferences.protobuf.a_2.e(
                    this.constraintScope,
                    composer,
                    -30123009
                )

            // Plain Modifier with no elements. All eight cells start from this same base and
            // differ only in the reference and constraint block combined with it.
            val someTextCommonModifier = Modifier
            composer.N(-2079181858)
            // On first composition this slot holds Composer.Empty, so the
            // ItemPositionFirstConstraint object is stored; later passes read the same object
            // back. Unlike the seven other cells, this block is made from no reference, so nothing
            // ever forces it to be replaced.
            var modifier2 = composer.rememberedValue()
            if (modifier2 === Composer.Empty) {
                modifier2 = ItemPositionFirstConstraint
                composer.updateRememberedValue(modifier2)
            }
            composer.F()

            // The shared base, the entry-price reference and the remembered block are passed
            // together to ConstraintLayoutScope.a. Its result is then run through
            // ComposedModifierKt.d before the node receives it.
            val textEntryPriceModifier = ConstraintLayoutScope.a(
                someTextCommonModifier,
                componentEntryPrice,
                modifier2 as Function1<ConstrainScope, Unit>,
            )
            // Arrangement.Top and Alignment.Start are kept in locals and reused by later columns.
            // Later blocks also read Arrangement.Top into rowArrangementEnd and
            // rowArrangementEnd2.
            val verticalArrangementStart = Arrangement.Top
            val cmAlignmentStart = Alignment.Start
            // The size, exit price, exit type and open time cells use the same Top and Start pair
            // with 0. Close PnL, ROE and exit time switch to Alignment.End and pass 48 instead of
            // 0.
            val columnMeasurePolicy = ColumnKt.a(
                verticalArrangementStart,
                cmAlignmentStart,
                composer,
                0
            )
            // Both values are read before startReusableNode, so they come from the enclosing
            // group. Both are stored on the node once it is open.
            val compositeKey = composer.compoundKeyHash
            val localCompositionMap = composer.currentCompositionLocalMap
            // The node's SetModifier receives the result of this call, not textEntryPriceModifier
            // itself.
            val columnModifier: Modifier = ComposedModifierKt.d(composer, textEntryPriceModifier)
            // One factory is reused for the first six column nodes. Open time and exit time fetch
            // ComposeUiNode.Constructor again into their own locals.
            val factory: Function0<ComposeUiNode> = ComposeUiNode.Constructor
            // A missing applier stops the card: ComposablesKt.b() runs and a NullPointerException
            // is thrown before this node or any later one is opened. Each later column repeats the
            // same guard.
            if (composer.applier == null) {
                ComposablesKt.b()
                throw NullPointerException()
            } else {
                // On the first pass composer.inserting is true and a new node is created from
                // factory. On later passes the node already at this position is taken with useNode
                // instead.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                // Node properties are set in a fixed order: measure policy, resolved composition
                // locals, composite key hash when needed, then the modifier. Every column keeps
                // this order.
                Updater.b(composer, columnMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
                // Despite its name, setModifierFunction holds SetResolvedCompositionLocals. The
                // next five columns reuse it for the locals step.
                val setModifierFunction = ComposeUiNode.SetResolvedCompositionLocals
                Updater.b(composer, localCompositionMap, setModifierFunction)
                // Kept in a local so the size, close PnL, exit price, exit type and ROE columns
                // can pass the same key-hash setter.
                val restartableFunction = ComposeUiNode.SetCompositeKeyHash
                // androidx.compose.animation.a_2.y is called only for a new node, or when the
                // remembered value differs from compositeKey. A reused node whose remembered value
                // equals compositeKey goes straight to the modifier step.
                if (composer.inserting || composer.rememberedValue() != compositeKey) {
                    androidx.compose.animation.a_2.y(
                        compositeKey,
                        composer,
                        compositeKey,
                        restartableFunction,
                    )
                }
                Updater.b(composer, columnModifier, ComposeUiNode.SetModifier)
                // Every label is a localized string key with secondaryTextStyle at size 12. Every
                // value uses primaryTextStyle at size 14. Both texts of a cell are emitted inside
                // the same column node, label first.
                TextKt.b(
                    StringExtKt.localized("futures_history_text_entry_price"),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L, null, null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    TextStyle.a(
                        TextStyleKt.secondaryTextStyle(composer),
                        0L,
                        TextUnitKt.c(12),
                        null,
                        null,
                        0L,
                        0,
                        0L,
                        null,
                        null,
                        16777213,
                    ),
                    composer,
                    0,
                    0,
                    65534,
                )

                // Entry price is openPrice passed to formatNumber with the same trailing arguments
                // that amountMax and closePrice get, so the three numbers share one format.
                val textSummaryHistoryText =
                    NumberFormaterKt.formatNumber(this.positionHistory.openPrice, 0, 0, false, 0.0, 63)
                TextKt.b(
                    textSummaryHistoryText,
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L, null, null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    TextStyle.a(
                        TextStyleKt.primaryTextStyle(composer),
                        0L,
                        TextUnitKt.c(14),
                        null,
                        null,
                        0L,
                        0,
                        0L,
                        null,
                        null,
                        16777213
                    ),
                    composer,
                    0,
                    0,
                    65534,
                )
                // Closes the entry-price column. The next startReusableNode therefore opens a
                // sibling rather than a child of this node.
                composer.endNode()


                // The size cell's block is made from componentEntryPrice, not from componentSize.
                // The key passed here is the one used for this check.
                val someMutableState2 =
                    RegisterComposeUtils.isReferenceChanged(
                        composer,
                        -2079165399,
                        componentEntryPrice,
                    )
                var modifier3 = composer.rememberedValue()
                // Replacement happens on a true check or on an empty slot. With neither, the
                // instance from the previous pass is kept and handed to ConstraintLayoutScope.a
                // again.
                if (someMutableState2 || modifier3 === Composer.Empty) {
                    modifier3 = ItemPositionSizeConstraint(componentEntryPrice)
                    composer.updateRememberedValue(modifier3)
                }
                composer.F()
                // Modifier for the size cell. It combines the base with componentSize and with the
                // block built from the entry-price reference.
                val textExitPriceModifier =
                    ConstraintLayoutScope.a(
                        someTextCommonModifier,
                        componentSize,
                        modifier3 as Function1<ConstrainScope, Unit>,
                    )
                val columnMeasurePolicy2 =
                    ColumnKt.a(verticalArrangementStart, cmAlignmentStart, composer, 0)
                val compositeKey2 = composer.compoundKeyHash
                val compositionLocalMap2 = composer.currentCompositionLocalMap
                val columnModifier2: Modifier =
                    ComposedModifierKt.d(composer, textExitPriceModifier)
                // Same guard as the first column. A missing applier here throws before the size
                // node opens, after the entry-price node has already ended.
                if (composer.applier == null) {
                    ComposablesKt.b()
                    throw NullPointerException()
                } else {
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // Same property order as the first column, using the second measure policy and
                    // the locals map read for this column.
                    Updater.b(composer, columnMeasurePolicy2, ComposeUiNode.SetMeasurePolicy)
                    Updater.b(composer, compositionLocalMap2, setModifierFunction)
                    if (composer.inserting || composer.rememberedValue() != compositeKey2) {
                        androidx.compose.animation.a_2.y(
                            compositeKey2,
                            composer,
                            compositeKey2,
                            restartableFunction
                        )
                    }
                    Updater.b(composer, columnModifier2, ComposeUiNode.SetModifier)

                    // Size label, followed below by the amount and its unit.
                    TextKt.b(
                        StringExtKt.localized("futures_history_text_size"),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L, null, null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        TextStyle.a(
                            TextStyleKt.secondaryTextStyle(
                                composer
                            ), 0L, TextUnitKt.c(12), null, null, 0L, 0, 0L, null, null, 16777213
                        ),
                        composer,
                        0,
                        0,
                        65534,
                    )


                    // Amount followed by the stock unit of the position's market, or "-" if unknown
                    val textSummaryExitPrice =
                        NumberFormaterKt.formatNumber(this.positionHistory.amountMax, 0, 0, false, 0.0, 63) + " " +
                            ((viewState.value.markets as Iterable<FuturesMarketData>).firstOrNull { currentIterator ->
                                currentIterator.name == this.positionHistory.market
                            }?.stock ?: "-")

                    // The text is the formatted amountMax, a space, and the stock of the first
                    // market whose name equals positionHistory.market. For example, with markets
                    // [A, B] and only B matching, the result is the amount, a space and B.stock.
                    // An empty list, no match or a null stock gives the amount followed by " -".
                    // With duplicate names, the earliest entry in iteration order wins.
                    TextKt.b(
                        textSummaryExitPrice,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L, null, null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        TextStyle.a(
                            TextStyleKt.primaryTextStyle(composer),
                            0L,
                            TextUnitKt.c(14),
                            null,
                            null,
                            0L,
                            0,
                            0L,
                            null,
                            null,
                            16777213
                        ),
                        composer,
                        0,
                        0,
                        65534
                    );
                    // Closes the size column.
                    composer.endNode()


                    // Like size and exit price, close PnL passes componentEntryPrice to
                    // isReferenceChanged. componentClosePnl itself is not checked when deciding
                    // whether to rebuild its block.
                    val closePnlChanged = RegisterComposeUtils.isReferenceChanged(
                        composer,
                        -2079144438,
                        componentEntryPrice,
                    )




                    var modifier4 = composer.rememberedValue()
                    // A true result or an empty slot stores a new ItemPositionSecondConstraint;
                    // otherwise the block from the previous pass is reused.
                    if (closePnlChanged || modifier4 === Composer.Empty) {
                        modifier4 = ItemPositionSecondConstraint(componentEntryPrice)
                        composer.updateRememberedValue(modifier4)
                    }
                    composer.F()
                    // Close PnL modifier joins componentClosePnl with the block built from the
                    // entry-price reference.
                    val paddingValues4 = ConstraintLayoutScope.a(
                        someTextCommonModifier,
                        componentClosePnl,
                        modifier4 as Function1<ConstrainScope, Unit>,
                    )
                    // Close PnL is the first column to use Alignment.End. Its label and amount are
                    // aligned to the end edge of the column rather than the start.
                    val columnHorizontalAlignment = Alignment.End;
                    val rowArrangementEnd = Arrangement.Top;
                    val closePnlColumnPolicy =
                        ColumnKt.a(rowArrangementEnd, columnHorizontalAlignment, composer, 48);
                    val compositeKey4 = composer.compoundKeyHash
                    val compositionLocalMap4 = composer.currentCompositionLocalMap
                    val modifier18: Modifier = ComposedModifierKt.d(composer, paddingValues4);
                    // Same applier guard. From here on, a throw leaves the first two columns
                    // already ended.
                    if (composer.applier == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.b(composer, closePnlColumnPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater.b(composer, compositionLocalMap4, setModifierFunction)
                    if (composer.inserting || composer.rememberedValue() != compositeKey4) {
                        androidx.compose.animation.a_2.y(
                            compositeKey4,
                            composer,
                            compositeKey4,
                            restartableFunction
                        )
                    }
                    Updater.b(composer, modifier18, ComposeUiNode.SetModifier)
                    TextKt.b(
                        StringExtKt.localized("futures_history_text_real_close_pnl"),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L, null, null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        TextStyle.a(
                            TextStyleKt.secondaryTextStyle(composer),
                            0L,
                            TextUnitKt.c(12),
                            null,
                            null,
                            0L,
                            0,
                            0L,
                            null,
                            null,
                            16777213
                        ),
                        composer,
                        0,
                        0,
                        65534
                    )
                    // Amount is profitReal passed to formatAmount with 2 and 2 ahead of it. Style
                    // and font size are fetched into locals so that the color chosen below can be
                    // passed alongside them in a single TextStyle.a call.
                    val profitText = StringExtKt.formatAmount(2, 2, positionHistory.profitReal);
                    val profitStyle: TextStyle = TextStyleKt.primaryTextStyle(composer);
                    val profitFontSize = TextUnitKt.c(14);
                    // Gains, losses and zero each get their own color
                    val profitColor: Long
                    // Three-way color choice: profitReal 12.5 takes AppTheme's riseColor, -3.0
                    // takes readSecondaryColor, and exactly 0.0 or -0.0 takes readPrimaryColor.
                    // NaN fails both comparisons and also lands on readPrimaryColor. Each branch
                    // uses its own key: the positive branch wraps the theme read in composer.N and
                    // composer.F, and the other two pass their keys to RegisterComposeUtils
                    // helpers.
                    if (positionHistory.profitReal > 0.0) {
                        composer.N(861872806);
                        profitColor = AppTheme.colors(composer).riseColor();
                        composer.F()
                    } else {
                        profitColor = if (positionHistory.profitReal < 0.0) {
                            RegisterComposeUtils.readSecondaryColor(
                                composer,
                                861875364,
                                composer,
                            )
                        } else {
                            RegisterComposeUtils.readPrimaryColor(
                                composer,
                                861877313,
                                composer
                            )
                        }
                    }
                    // The profit value is the only text whose TextStyle.a call receives a computed
                    // color instead of 0L, with a different last argument to match.
                    TextKt.b(
                        profitText,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L, null, null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        TextStyle.a(
                            profitStyle,
                            profitColor,
                            profitFontSize,
                            null,
                            null,
                            0L,
                            0,
                            0L,
                            null,
                            null,
                            16777212
                        ),
                        composer,
                        0,
                        0,
                        65534
                    );
                    // Closes the close PnL column.
                    composer.endNode()
                    // The exit price block is also made from componentEntryPrice, making it the
                    // third cell that depends on that one reference.
                    val exitPriceChanged: Boolean =
                        RegisterComposeUtils.isReferenceChanged(
                            composer,
                            -2079114536,
                            componentEntryPrice
                        );
                    var paddingValues6: Any? = composer.rememberedValue();
                    // A true check or an empty slot stores a new ItemPositionExitPriceConstraint;
                    // otherwise the previous instance is kept.
                    if (exitPriceChanged || paddingValues6 === Composer.Empty) {
                        paddingValues6 = ItemPositionExitPriceConstraint(componentEntryPrice);
                        composer.updateRememberedValue(paddingValues6);
                    }
                    composer.F();
                    // Exit price modifier joins componentExitPrice with that block. The exit type,
                    // ROE and open time cells later depend on componentExitPrice.
                    val paddingValues7: Modifier =
                        ConstraintLayoutScope.a(
                            someTextCommonModifier,
                            componentExitPrice,
                            paddingValues6 as Function1<ConstrainScope, Unit>,
                        )
                    // Start-aligned column with 0, like the size cell. rowArrangementEnd still
                    // holds Arrangement.Top.
                    val exitPriceColumnPolicy =
                        ColumnKt.a(rowArrangementEnd, cmAlignmentStart, composer, 0);
                    val compositeKey5 = composer.compoundKeyHash;
                    val compositionLocalMap6 = composer.currentCompositionLocalMap;
                    val modifier21: Modifier = ComposedModifierKt.d(composer, paddingValues7);
                    if (composer.applier == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.b(composer, exitPriceColumnPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater.b(composer, compositionLocalMap6, setModifierFunction)
                    if (composer.inserting || composer.rememberedValue() != compositeKey5) {
                        androidx.compose.animation.a_2.y(
                            compositeKey5,
                            composer,
                            compositeKey5,
                            restartableFunction
                        )
                    }
                    Updater.b(composer, modifier21, ComposeUiNode.SetModifier)

                    TextKt.b(
                        StringExtKt.localized("futures_history_text_exit_price"),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L, null, null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        TextStyle.a(
                            TextStyleKt.secondaryTextStyle(
                                composer
                            ), 0L, TextUnitKt.c(12), null, null, 0L, 0, 0L, null, null, 16777213
                        ),
                        composer,
                        0,
                        0,
                        65534,
                    )

                    // Exit price is closePrice, formatted exactly like openPrice above.
                    val str = NumberFormaterKt.formatNumber(positionHistory.closePrice, 0, 0, false, 0.0, 63);
                    TextKt.b(
                        str,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L, null, null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        TextStyle.a(
                            TextStyleKt.primaryTextStyle(composer),
                            0L,
                            TextUnitKt.c(14),
                            null,
                            null,
                            0L,
                            0,
                            0L,
                            null,
                            null,
                            16777213
                        ),
                        composer,
                        0,
                        0,
                        65534
                    );
                    // Closes the exit price column.
                    composer.endNode()
                    // Kotlin's or on Booleans does not short-circuit, so
                    // composer.changed(componentSize) runs even when the exit-price check is
                    // already true, and both checks run on every pass. Either one being true
                    // rebuilds the block. For example, an unchanged exit price with a changed size
                    // still gives true.
                    val hasChanged9: Boolean =
                        RegisterComposeUtils.isReferenceChanged(
                            composer,
                            -2079096213,
                            componentExitPrice
                        ) or
                                composer.changed(componentSize);
                    var paddingValues11: Any? = composer.rememberedValue();
                    if (hasChanged9 || paddingValues11 === Composer.Empty) {
                        // Exit type is the only cell whose block is made from two references, exit
                        // price and size.
                        paddingValues11 =
                            ItemPositionExitTypeConstraint(componentExitPrice, componentSize);
                        composer.updateRememberedValue(paddingValues11);
                    }
                    composer.F();
                    val paddingValues12: Modifier =
                        ConstraintLayoutScope.a(
                            someTextCommonModifier,
                            componentExitType,
                            paddingValues11 as Function1<ConstrainScope, Unit>,
                        )
                    // Start-aligned column, same as exit price.
                    val exitTypeColumnPolicy =
                        ColumnKt.a(rowArrangementEnd, cmAlignmentStart, composer, 0);
                    val compositeKey6 = composer.compoundKeyHash;
                    val compositionLocalMap8 = composer.currentCompositionLocalMap;
                    val modifier24: Modifier = ComposedModifierKt.d(composer, paddingValues12);
                    if (composer.applier == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.b(composer, exitTypeColumnPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater.b(composer, compositionLocalMap8, setModifierFunction)
                    if (composer.inserting || composer.rememberedValue() != compositeKey6) {
                        androidx.compose.animation.a_2.y(
                            compositeKey6,
                            composer,
                            compositeKey6,
                            restartableFunction
                        )
                    }
                    Updater.b(composer, modifier24, ComposeUiNode.SetModifier)
                    TextKt.b(
                        StringExtKt.localized("futures_history_text_exit_type"), null,
                        0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null,
                        TextStyle.a(
                            TextStyleKt.secondaryTextStyle(composer),
                            0L,
                            TextUnitKt.c(12),
                            null,
                            null,
                            0L,
                            0,
                            0L,
                            null,
                            null,
                            16777213
                        ),
                        composer, 0, 0, 65534
                    );
                    // The exit type value is finishTypeExt passed as it is. Unlike the other seven
                    // values, it gets no number or date formatting.
                    TextKt.b(
                        positionHistory.finishTypeExt, null,
                        0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null,
                        TextStyle.a(TextStyleKt.primaryTextStyle(composer), 0L, TextUnitKt.c(14), null, null, 0L, 0, 0L, null, null, 16777213),
                        composer, 0, 0, 65534
                    );
                    // Closes the exit type column.
                    composer.endNode()
                    // The ROE block is made from componentExitPrice, like exit type and open time.
                    val hasChanged10: Boolean =
                        RegisterComposeUtils.isReferenceChanged(
                            composer,
                            -2079078763,
                            componentExitPrice
                        );
                    var paddingValues14: Any? = composer.rememberedValue();
                    if (hasChanged10 || paddingValues14 === Composer.Empty) {
                        paddingValues14 = ItemPositionRoeConstraint(componentExitPrice);
                        composer.updateRememberedValue(paddingValues14);
                    }
                    composer.F();
                    val paddingValues15: Modifier =
                        ConstraintLayoutScope.a(
                            someTextCommonModifier,
                            componentRoe,
                            paddingValues14 as Function1<ConstrainScope, Unit>
                        )
                    // ROE returns to Alignment.End with 48, matching close PnL.
                    val roeColumnPolicy =
                        ColumnKt.a(rowArrangementEnd, columnHorizontalAlignment, composer, 48);
                    val compositeKey7 = composer.compoundKeyHash;
                    val compositionLocalMap10 = composer.currentCompositionLocalMap;
                    val modifier27: Modifier = ComposedModifierKt.d(composer, paddingValues15);
                    if (composer.applier == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.b(composer, roeColumnPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater.b(composer, compositionLocalMap10, setModifierFunction)
                    if (composer.inserting || composer.rememberedValue() != compositeKey7) {
                        androidx.compose.animation.a_2.y(
                            compositeKey7,
                            composer,
                            compositeKey7,
                            restartableFunction
                        )
                    }
                    Updater.b(composer, modifier27, ComposeUiNode.SetModifier)

                    TextKt.b(
                        StringExtKt.localized("futures_history_text_roe"),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L, null, null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        TextStyle.a(
                            TextStyleKt.secondaryTextStyle(composer),
                            0L,
                            TextUnitKt.c(12),
                            null,
                            null,
                            0L,
                            0,
                            0L,
                            null,
                            null,
                            16777213
                        ),
                        composer,
                        0,
                        0,
                        65534,
                    )


                    // ROE value is formatRate called with 0 and 3 ahead of roe, with a literal "%"
                    // concatenated after the formatted string.
                    TextKt.b(
                        StringExtKt.formatRate(0, 3, this.positionHistory.roe) + "%",
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L, null, null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        TextStyle.a(
                            TextStyleKt.primaryTextStyle(composer),
                            0L,
                            TextUnitKt.c(14),
                            null,
                            null,
                            0L,
                            0,
                            0L,
                            null,
                            null,
                            16777213
                        ),
                        composer,
                        0,
                        0,
                        65534,
                    )
                    // Closes the ROE column.
                    composer.endNode()

                    // The open time block is also made from componentExitPrice, and it in turn
                    // feeds the exit time cell.
                    val someMutableState18 = RegisterComposeUtils.isReferenceChanged(
                        composer,
                        -2079057737,
                        componentExitPrice,
                    )
                    var paddingValuesOpenTime = composer.rememberedValue()
                    if (someMutableState18 || paddingValuesOpenTime === Composer.Empty) {
                        paddingValuesOpenTime = ItemPositionOpenTimeConstraint(componentExitPrice)
                        composer.updateRememberedValue(paddingValuesOpenTime)
                    }
                    composer.F()

                    val textOpenTimePanelMod = ConstraintLayoutScope.a(
                        someTextCommonModifier,
                        componentOpenTime,
                        paddingValuesOpenTime as Function1<ConstrainScope, Unit>,
                    )
                    // Open time reads Alignment.Start and, below, ComposeUiNode.Constructor into
                    // fresh locals rather than reusing the shared ones. The values are the same as
                    // in the earlier Start-aligned cells.
                    val columnAlignStart = Alignment.Start;
                    val openTimeLabelColumnPolicy =
                        ColumnKt.a(rowArrangementEnd, columnAlignStart, composer, 0)
                    val openTimeSectionCompositeKey = composer.compoundKeyHash
                    val openTimeSectionCompositionLocals = composer.currentCompositionLocalMap
                    val openTimeSectionWithModifier =
                        ComposedModifierKt.d(composer, textOpenTimePanelMod)
                    if (composer.applier == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    val compositionStarting = composer.inserting;
                    val openTimeCollectionHostFactory = ComposeUiNode.Constructor;
                    if (compositionStarting) {
                        composer.createNode(openTimeCollectionHostFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater.b(
                        composer,
                        openTimeLabelColumnPolicy,
                        ComposeUiNode.SetMeasurePolicy,
                    );
                    // Resolved composition locals are passed by name here rather than through
                    // setModifierFunction. Both refer to
                    // ComposeUiNode.SetResolvedCompositionLocals.
                    Updater.b(
                        composer,
                        openTimeSectionCompositionLocals,
                        ComposeUiNode.SetResolvedCompositionLocals,
                    );
                    val someOpenTimeSemantics = ComposeUiNode.SetCompositeKeyHash;
                    if (composer.inserting || composer.rememberedValue() != openTimeSectionCompositeKey) {
                        androidx.compose.animation.a_2.y(
                            openTimeSectionCompositeKey,
                            composer,
                            openTimeSectionCompositeKey,
                            someOpenTimeSemantics,
                        )
                    }
                    Updater.b(composer, openTimeSectionWithModifier, ComposeUiNode.SetModifier)

                    TextKt.b(
                        StringExtKt.localized("futures_history_text_open_time"),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L, null, null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        TextStyle.a(
                            TextStyleKt.secondaryTextStyle(composer),
                            0L,
                            TextUnitKt.c(12),
                            null,
                            null,
                            0L,
                            0,
                            0L,
                            null,
                            null,
                            16777213,
                        ),
                        composer,
                        0,
                        0,
                        65534,
                    )


                    // Open time shows createTime through formatDateTime, the same formatter the
                    // exit time cell applies to updateTime.
                    val textOpenTime: String = TimeExtKt.formatDateTime(positionHistory.createTime);
                    TextKt.b(
                        textOpenTime,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L, null, null,
                        0L,
                        0,
                        false,
                        0, 0, null,
                        TextStyle.a(TextStyleKt.primaryTextStyle(composer), 0L, TextUnitKt.c(14), null, null, 0L, 0, 0L, null, null, 16777213),
                        composer, 0, 0, 65534
                    );
                    // Closes the open time column.
                    composer.endNode()

                    // Exit time is the only cell whose block is made from componentOpenTime. That
                    // closes the longest chain: entry price, then exit price, then open time, then
                    // exit time.
                    val someMutableState23 = RegisterComposeUtils.isReferenceChanged(
                        composer,
                        -2079039544,
                        componentOpenTime,
                    );
                    var paddingValuesCloseTime = composer.rememberedValue()

                    if (someMutableState23 || paddingValuesCloseTime === Composer.Empty) {
                        paddingValuesCloseTime = ItemPositionExitTimeConstraint(componentOpenTime);
                        composer.updateRememberedValue(paddingValuesCloseTime)
                    }
                    composer.F()

                    val textCloseTimePanelMod = ConstraintLayoutScope.a(
                        someTextCommonModifier,
                        componentExitTime,
                        paddingValuesCloseTime as Function1<ConstrainScope, Unit>
                    );

                    // End-aligned with 48, like close PnL and ROE, so the right-hand cells share
                    // one alignment.
                    val columnAlignEnd = Alignment.End;
                    val rowArrangementEnd2 = Arrangement.Top;
                    val closeTimeLabelColumnPolicy = ColumnKt.a(
                        rowArrangementEnd2,
                        columnAlignEnd,
                        composer,
                        48
                    )

                    val closeTimeSectionCompositeKey = composer.compoundKeyHash;
                    val closeTimeSectionCompositionLocals = composer.currentCompositionLocalMap;
                    val closeTimeSectionWithModifier =
                        ComposedModifierKt.d(composer, textCloseTimePanelMod);

                    // True only when the applier is null. That case leads to the same
                    // ComposablesKt.b() call and NullPointerException as the other guards.
                    val closeTimeSectionCompositionStarting = composer.applier == null;
                    if (closeTimeSectionCompositionStarting) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()

                    // Holds composer.inserting: true creates the node from systemSetToken, false
                    // reuses the existing one.
                    val closeTimeSectionCompositionContinue = composer.inserting;
                    val systemSetToken = ComposeUiNode.Constructor;

                    if (closeTimeSectionCompositionContinue) {
                        composer.createNode(systemSetToken)
                    } else {
                        composer.useNode()
                    }
                    Updater.b(
                        composer,
                        closeTimeLabelColumnPolicy,
                        ComposeUiNode.SetMeasurePolicy,
                    );
                    Updater.b(
                        composer,
                        closeTimeSectionCompositionLocals,
                        ComposeUiNode.SetResolvedCompositionLocals,
                    );
                    // This local also holds SetCompositeKeyHash. The last two columns fetch it
                    // themselves instead of using restartableFunction.
                    val closeTimeSectionAnimationsCaptured = ComposeUiNode.SetCompositeKeyHash;
                    if (composer.inserting || composer.rememberedValue() != closeTimeSectionCompositeKey) {
                        androidx.compose.animation.a_2.y(
                            closeTimeSectionCompositeKey,
                            composer,
                            closeTimeSectionCompositeKey,
                            closeTimeSectionAnimationsCaptured,
                        );
                    }
                    Updater.b(composer, closeTimeSectionWithModifier, ComposeUiNode.SetModifier)

                    TextKt.b(
                        StringExtKt.localized("futures_history_text_exit_time"),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L, null, null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        TextStyle.a(
                            TextStyleKt.secondaryTextStyle(composer),
                            0L,
                            TextUnitKt.c(12),
                            null,
                            null,
                            0L,
                            0,
                            0L,
                            null,
                            null,
                            16777213,
                        ),
                        composer,
                        0,
                        0,
                        65534,
                    )

                    // Exit time is updateTime, not a dedicated close timestamp field.
                    val textCloseTime = TimeExtKt.formatDateTime(positionHistory.updateTime);
                    TextKt.b(
                        textCloseTime,
                        null,
                        0L,
                        0L, null, null, null, 0L, null, null, 0L,
                        0, false, 0, 0, null,
                        TextStyle.a(
                            TextStyleKt.primaryTextStyle(composer),
                            0L,
                            TextUnitKt.c(14),
                            null,
                            null,
                            0L,
                            0,
                            0L,
                            null,
                            null,
                            16777213,
                        ),
                        composer, 0, 0, 65534
                    )
                    // Ends the eighth and last column node. Each startReusableNode above has
                    // exactly one matching endNode.
                    composer.endNode()
                }
                // Reached only when no applier guard threw, because it sits inside the first
                // guard's else branch.
                composer.F()
            }
        }
    }
}
