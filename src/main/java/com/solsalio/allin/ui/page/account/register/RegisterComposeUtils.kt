/*
 * Small helpers for hand-driven Compose composition: theme colors, color state, and closing
 * groups, starting nodes and applying modifier, measure-policy and composition-local updates on a
 * Composer. The composer helpers must run in the same sequence as the groups and nodes they close
 * or open, because the composer tracks them as a stack. The other helpers wrap protobuf field
 * tags, Intercom survey colors and config, Koin factory registration, string building and warning
 * logs.
 */
package com.solsalio.allin.ui.page.account.register

import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.PersistentCompositionLocalMap
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.Updater
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.brinomex.privates.common.log.MTCommonLog
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.utils.ext.localized
import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.proto.AtProtobuf
import io.intercom.android.sdk.Injector
import io.intercom.android.sdk.survey.SurveyUiColors
import io.intercom.android.sdk.survey.model.SurveyCustomization
import io.intercom.android.sdk.survey.toSurveyUiColors
import java.util.concurrent.Flow
import kotlin.jvm.internal.ReflectionFactory
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module

object RegisterComposeUtils {

    @Composable
    fun readPrimaryColor(): Color {
        return AppTheme.currentColors.primaryColor
    }

    @Composable
    fun readSecondaryColor(): Color {
        return AppTheme.currentColors.secondaryColor
    }

    /**
     * Reinterprets the Long's bits unchanged as Color's packed ULong value, not as an ARGB int,
     * and each call returns a new state object.
     */
    fun colorState(value: Long): MutableState<Color> {
        return mutableStateOf(Color(value.toULong()))
    }

    // Closes two groups (a node when the flag is set, otherwise a replace group), then the restart group.
    fun endGroupsAndRestartGroup(
        composer: Composer,
        firstIsNode: Boolean,
        secondIsNode: Boolean,
    ): ScopeUpdateScope? {
        // Inner groups close first, because closing out of reverse-opening order would unbalance
        // the composer's group stack.
        if (firstIsNode) composer.endNode() else composer.endReplaceGroup()
        if (secondIsNode) composer.endNode() else composer.endReplaceGroup()
        // A null result means there is nothing to register, so callers attach their recomposition
        // lambda only when it is non-null.
        return composer.endRestartGroup()
    }

    fun withProtoTag(tag: Int, builder: FieldDescriptor.Builder): FieldDescriptor {
        return builder.withProperty(
            AtProtobuf.builder().tag(tag).build()
        ).build()
    }

    fun createSurveyUiColors(
        primaryColor: String,
        secondaryDarkColorHex: String,
    ): SurveyUiColors {
        return SurveyCustomization(
            primaryColor,
            secondaryDarkColorHex,
        ).toSurveyUiColors()
    }

    fun getAppConfig(): Any? {
        val injector = Injector.get()
        return injector.getAppConfigProvider().get()
    }

    fun buildIndexedString(capacity: Int, number: Int, s: String): String {
        // Capacity only presizes the buffer, and the text is s then number, so (16, 3, "item")
        // gives "item3".
        return StringBuilder(capacity)
            .append(s)
            .append(number)
            .toString()
    }

    fun setModifierAndGetString(composer: Composer, modifier: Modifier, s: String): String {
        // Updater.set calls the setter only while inserting or when the modifier differs from the
        // remembered one.
        Updater<ComposeUiNode>(composer).set(modifier, ComposeUiNode.SetModifier)
        return s.localized()
    }

    fun appendClassName(kClass: ReflectionFactory, clazz: Class<*>, builder: StringBuilder): String {
        return builder.apply {
            append(kClass.b(clazz))
        }.toString()
    }

    fun startNodeAndGetConstructor(
        companion: ComposeUiNode.Companion,
        composer: Composer,
    ): () -> ComposeUiNode {
        // The constructor is read before the reusable node starts, and the caller must follow with
        // createNode or useNode and later endNode.
        val constructor = companion.Constructor
        composer.startReusableNode()
        return constructor
    }

    fun setColumnPolicyAndLocals(
        composer: Composer,
        policy: ColumnMeasurePolicy,
        localsComposer: Composer,
        map: PersistentCompositionLocalMap,
    ): ComposeUiNode.(Int) -> Unit {
        // The policy and the locals may go through different composers, and the key-hash setter is
        // returned for the caller to apply with its own hash.
        Updater<ComposeUiNode>(composer).set(policy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(localsComposer).set(map, ComposeUiNode.SetResolvedCompositionLocals)
        return ComposeUiNode.SetCompositeKeyHash
    }

    fun setRowPolicyAndLocals(
        composer: Composer,
        policy: RowMeasurePolicy,
        localsComposer: Composer,
        map: PersistentCompositionLocalMap,
    ): ComposeUiNode.(Int) -> Unit {
        Updater<ComposeUiNode>(composer).set(policy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(localsComposer).set(map, ComposeUiNode.SetResolvedCompositionLocals)
        return ComposeUiNode.SetCompositeKeyHash
    }

    fun registerFactory(definition: BeanDefinition<*>, module: Module): FactoryInstanceFactory<*> {
        // The same factory instance handed to the module is returned to the caller.
        val factoryInstance = FactoryInstanceFactory(definition)
        module.a(factoryInstance)
        return factoryInstance
    }

    fun logWarning(s: String, builder: StringBuilder, exception: Throwable) {
        // This mutates the caller's builder, and a null message appends the text "null".
        builder.append(exception.message)
        MTCommonLog.w(s, builder.toString())
    }

    fun failSubscribe(subscriber: Flow.Subscriber<*>) {
        // Always throws, whatever subscriber is passed.
        throw NullPointerException()
    }

    // Closes the current node, opens a replace group and reports whether the reference changed.
    fun endNodeAndCheckReference(
        composer: Composer,
        key: Int,
        reference: ConstrainedLayoutReference,
    ): Boolean {
        composer.endNode()
        composer.startReplaceGroup(key)
        // changed compares against the slot value from the previous composition and stores the new
        // one, so this call must stay in the same position each time.
        return composer.changed(reference)
    }
}
