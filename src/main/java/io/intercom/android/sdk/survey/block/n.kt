/*
 * Runs one of twenty-one behaviours on a single argument, picked by the integer given at
 * construction, so one Function1 type can take the place of many unrelated one-argument lambdas.
 * Selectors 0 to 10 forward the argument to functions in the survey text block and component
 * classes. Selectors 11 to 18 do small conversions: iterate a sequence, test for null, look up a
 * coroutine dispatcher, or look up a serializer. Selector 19 registers repository singletons on a
 * Koin Module, and every other selector registers view model factories on one. The selector is the
 * only stored state, and the two registration branches change the Module the caller passes in.
 */
package io.intercom.android.sdk.survey.block

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.TextLayoutResult

import com.solsalio.allin.repository.AssetRepository
import com.solsalio.allin.repository.CommonRepository
import com.solsalio.allin.repository.FlashRepository
import com.solsalio.allin.repository.FuturesRepository
import com.solsalio.allin.repository.GuessRepository
import com.solsalio.allin.repository.MiniFuturesRepository
import com.solsalio.allin.repository.PledgeRepository
import com.solsalio.allin.repository.SpotRepository
import com.solsalio.allin.repository.UserRepository
import com.solsalio.allin.ui.page.account.forget.ForgetPasswordViewModel
import com.solsalio.allin.ui.page.account.forget.setting.ForgetPasswordSettingViewModel
import com.solsalio.allin.ui.page.account.identity.IdentityVerificationViewModel
import com.solsalio.allin.ui.page.account.identity.confirm.IdentityVerificationConfirmViewModel
import com.solsalio.allin.ui.page.account.identity.info.IdentityVerificationInfoViewModel
import com.solsalio.allin.ui.page.account.login.LoginViewModel
import com.solsalio.allin.ui.page.account.mine.account.AccountViewModel
import com.solsalio.allin.ui.page.account.mine.info.name.ModifyUserNameViewModel
import com.solsalio.allin.ui.page.account.mine.invite.record.InviteRecordViewModel
import com.solsalio.allin.ui.page.account.mine.setting.routing.RoutingViewModel
import com.solsalio.allin.ui.page.account.register.RegisterComposeUtils
import com.solsalio.allin.ui.page.account.register.RegisterViewModel
import com.solsalio.allin.ui.page.account.security.delete.DeleteAccountViewModel
import com.solsalio.allin.ui.page.account.security.email.setting.EmailSettingViewModel
import com.solsalio.allin.ui.page.account.security.google.setting.GoogleAuthSettingViewModel
import com.solsalio.allin.ui.page.account.security.google.verify.GoogleAuthVerifyViewModel
import com.solsalio.allin.ui.page.account.security.password.ModifyPasswordViewModel
import com.solsalio.allin.ui.page.account.security.phishing.AntiPhishingViewModel
import com.solsalio.allin.ui.page.account.security.phone.setting.PhoneSettingViewModel
import com.solsalio.allin.ui.page.account.security.verify.SecurityVerifyViewModel
import com.solsalio.allin.ui.page.account.verify.VerifyCodeViewModel
import com.solsalio.allin.ui.page.assets.AssetsViewModel
import com.solsalio.allin.ui.page.assets.account.AssetsAccountViewModel
import com.solsalio.allin.ui.page.assets.bill.AssetsBillViewModel
import com.solsalio.allin.ui.page.assets.bill.detail.deposit.AssetsDepositBillDetailViewModel
import com.solsalio.allin.ui.page.assets.bill.detail.withdraw.AssetsWithdrawBillDetailViewModel
import com.solsalio.allin.ui.page.assets.deposit.detail.AssetsDepositDetailViewModel
import com.solsalio.allin.ui.page.assets.internal.AssetsInternalWithdrawViewModel
import com.solsalio.allin.ui.page.assets.search.AssetsCoinSearchViewModel
import com.solsalio.allin.ui.page.assets.transfer.AssetsTransferViewModel
import com.solsalio.allin.ui.page.assets.withdraw.address.AssetsWithdrawAddressViewModel
import com.solsalio.allin.ui.page.assets.withdraw.confirm.AssetsWithdrawConfirmViewModel
import com.solsalio.allin.ui.page.assets.withdraw.detail.AssetsWithdrawDetailViewModel
import com.solsalio.allin.ui.page.flash.FlashViewModel
import com.solsalio.allin.ui.page.flash.order.FlashOrderViewModel
import com.solsalio.allin.ui.page.futures.FuturesViewModel
import com.solsalio.allin.ui.page.futures.detail.FuturesDetailViewModel
import com.solsalio.allin.ui.page.futures.history.FuturesHistoryViewModel
import com.solsalio.allin.ui.page.futures.preference.FuturesPreferenceViewModel
import com.solsalio.allin.ui.page.guess.GuessViewModel
import com.solsalio.allin.ui.page.guess.detail.GuessDetailViewModel
import com.solsalio.allin.ui.page.guess.history.GuessPointsHistoryViewModel
import com.solsalio.allin.ui.page.guess.list.GuessListViewModel
import com.solsalio.allin.ui.page.guess.mine.GuessMineViewModel
import com.solsalio.allin.ui.page.home.HomeViewModel
import com.solsalio.allin.ui.page.market.MarketViewModel
import com.solsalio.allin.ui.page.market.search.MarketSearchViewModel
import com.solsalio.allin.ui.page.mini.MiniFuturesViewModel
import com.solsalio.allin.ui.page.mini.order.MiniFuturesOrderViewModel
import com.solsalio.allin.ui.page.mini.order.detail.MiniFuturesOrderDetailViewModel
import com.solsalio.allin.ui.page.pledge.history.PledgeHistoryViewModel
import com.solsalio.allin.ui.page.pledge.history.detail.RaiseReleaseDetailViewModel
import com.solsalio.allin.ui.page.pledge.raise.RaiseConfirmViewModel
import com.solsalio.allin.ui.page.pledge.subscribe.SubscribeConfirmViewModel
import com.solsalio.allin.ui.page.splash.SplashViewModel
import com.solsalio.allin.ui.page.spot.SpotViewModel
import com.solsalio.allin.ui.page.spot.detail.SpotDetailViewModel
import com.solsalio.allin.ui.page.spot.order.SpotOrderViewModel
import com.solsalio.allin.ui.page.spot.order.detail.SpotOrderDetailViewModel
import com.solsalio.allin.ui.page.spot.preference.SpotPreferenceViewModel

import io.intercom.android.sdk.survey.SurveyState
import io.intercom.android.sdk.survey.ui.components.QuestionComponentKt
import io.intercom.android.sdk.survey.ui.components.SurveyComponentKt
import io.intercom.android.sdk.survey.ui.components.SurveyCtaButtonComponentKt
import io.intercom.android.sdk.survey.ui.components.SurveyTopBarComponentKt
import io.intercom.android.sdk.survey.ui.questiontype.AnswerClickData

import app.di.definitions.RepositoryDefinitions
import app.di.definitions.ViewModelDefinition
import app.di.definitions.ViewModelDefinitions

import kotlin.collections.ArraysKt
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlin.sequences.Sequence

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.internal.isInterface
import kotlinx.serialization.serializerOrNull

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.registry.ScopeRegistry

/**
 * Nothing is stored beyond the selector, so two instances built with the same a behave the same on
 * every call. Because the class implements Function1<Any?, Any?>, an instance can be passed
 * wherever a one-argument lambda from Any? to Any? is expected.
 */
class n(
    @JvmField val a: Int
) : Function1<Any?, Any?> {
    /**
     * The selected branch first casts value to the type it needs. It then either returns its own
     * result directly or, for selectors 12 and 13, leaves it in result for the final return. For a
     * branch with a non-null cast, a null or mistyped value fails with an exception before any
     * call or registration happens.
     */
    override fun invoke(value: Any?): Any? {
        // Starts as the argument itself, so selector 12, whose branch is empty, returns the input
        // unchanged.
        var result: Any? = value
        // Read on every call, even by branches that never use it. Branches 19 and the default pass
        // it to each BeanDefinition, so every registration made here is bound to the root scope
        // rather than to a named scope.
        val scopeQualifier: StringQualifier = ScopeRegistry.rootScopeQualifier
        when (a) {
            // Selectors 0 to 10 are thin adapters: each casts value to the parameter type of one
            // top-level function and returns that function's result unchanged, so the behaviour
            // lives entirely in the called function. For example, a = 3 with the String "x"
            // returns SurveyComponentKt.l("x"), while a = 3 with an Int fails the String cast.
            0 -> return TextBlockKt.f(value as TextLayoutResult)
            1 -> return TextBlockKt.b(value as List<*>)
            2 -> return QuestionComponentKt.c(value as AnswerClickData)
            // Selectors 3, 6 and 8 all take a String but call different functions, so the
            // selector, not the argument type, decides which one runs.
            3 -> return SurveyComponentKt.l(value as String)
            // Selectors 4 and 9 both take a SecondaryCta but reach functions in two different
            // classes; swapping their numbers would silently change which one runs.
            4 -> return SurveyComponentKt.e(value as SurveyState.Content.SecondaryCta)
            // Selectors 5 and 7 both expect a CoroutineScope; each passes it on without starting
            // or cancelling anything itself.
            5 -> return SurveyComponentKt.j(value as CoroutineScope)
            6 -> return SurveyComponentKt.i(value as String)
            7 -> return SurveyComponentKt.f(value as CoroutineScope)
            8 -> return SurveyComponentKt.c(value as String)
            9 -> return SurveyCtaButtonComponentKt.f(value as SurveyState.Content.SecondaryCta)
            // Needs a DrawScope, so this selector can only be used from inside a Compose drawing
            // callback, where such a scope exists.
            10 -> return SurveyTopBarComponentKt.f(value as DrawScope)
            // Returns a new iterator on each call. For a sequence that can only be iterated once,
            // calling this twice with the same sequence may throw on the second iteration.
            11 -> return (value as Sequence<*>).iterator()
            // Empty, so control falls through to the final return with result still equal to
            // value, which makes this selector an identity function.
            12 -> {}
            // Stores a Boolean: a null argument gives true and any other argument gives false.
            // Unlike the other branches, this one accepts every input without casting.
            13 -> result = value == null
            14 -> {
                // Called with a null array, so this branch always fails
                ArraysKt.k(null, value)
                throw NullPointerException()
            }
            // Returns the element only if it is a CoroutineDispatcher, so passing a Job gives null
            // rather than an error. A null value passes the nullable cast and also gives null. A
            // non-null value that is not a context element fails the cast.
            15 -> {
                val element = value as CoroutineContext.Element?
                return element as? CoroutineDispatcher
            }
            // The same lookup narrowed to ExecutorCoroutineDispatcher. Dispatchers.Unconfined is a
            // CoroutineDispatcher but not executor-backed, so it gives null here while branch 15
            // would return it.
            16 -> {
                val element = value as CoroutineContext.Element?
                return element as? ExecutorCoroutineDispatcher
            }
            // Looks up a serializer for a class known only at runtime. serializerOrNull covers
            // classes that have a generated or built-in serializer. When it finds none, an
            // interface still gets a PolymorphicSerializer, which resolves the concrete subclass
            // at encode and decode time, and any other class gives null.
            17 -> {
                @Suppress("UNCHECKED_CAST")
                val kClass = value as KClass<Any>
                // serializerOrNull returns null instead of throwing when no serializer exists,
                // which is what lets the interface fallback below run at all.
                var serializer: KSerializer<Any>? = kClass.serializerOrNull()
                if (serializer == null) {
                    // isInterface is checked only after the lookup fails, so an interface with a
                    // serializer of its own keeps that serializer. Example: a plain class without
                    // a serializer yields null, and the caller must handle that case.
                    serializer = if (kClass.isInterface()) PolymorphicSerializer(kClass) else null
                }
                return serializer
            }
            // The same lookup as branch 17, but a serializer that is found is then wrapped with
            // nullable so it can also encode and decode null. When no serializer is found, the
            // safe call leaves the result as null instead of wrapping anything.
            18 -> {
                @Suppress("UNCHECKED_CAST")
                val kClass = value as KClass<Any>
                var serializer: KSerializer<Any>? = kClass.serializerOrNull()
                if (serializer == null) {
                    serializer = if (kClass.isInterface()) PolymorphicSerializer(kClass) else null
                }
                return serializer?.nullable
            }
            // Casts value to Module first, so a wrong argument fails before any repository is
            // registered. It then registers nine repositories as singletons and returns Unit to
            // fit the Function1 signature. kind is fixed once, so every entry here is
            // Kind.Singleton backed by SingleInstanceFactory, which builds its instance on first
            // request and hands back that same object afterwards.
            19 -> {
                // Repository singletons
                val module = value as Module
                val kind = Kind.Singleton
                // Each registration takes the same four steps: build a BeanDefinition keyed by the
                // repository class, wrap it in an instance factory, index that factory on the
                // module under the class, and build a KoinDefinition from the module and factory.
                val definition = BeanDefinition(scopeQualifier, CommonRepository::class, definition = ViewModelDefinition(28), kind = kind)
                val factory = SingleInstanceFactory(definition)
                // Indexing maps the factory to CommonRepository on this module; without it the
                // factory would exist, but no lookup by that class would find it.
                module.indexPrimaryType(factory)
                // The KoinDefinition is built and then dropped, so the module holds only what the
                // indexing call stored.
                KoinDefinition(module, factory)
                val definition1 = BeanDefinition(scopeQualifier, UserRepository::class, definition = ViewModelDefinitions(9), kind = kind)
                val factory1 = SingleInstanceFactory(definition1)
                module.indexPrimaryType(factory1)
                KoinDefinition(module, factory1)
                val definition2 = BeanDefinition(scopeQualifier, AssetRepository::class, definition = ViewModelDefinitions(20), kind = kind)
                val factory2 = SingleInstanceFactory(definition2)
                module.indexPrimaryType(factory2)
                KoinDefinition(module, factory2)
                // RepositoryDefinitions indexes 1, 3, 4 and 5 are used here, and 0 and 2 are used
                // by the view model branch, so each of 0 to 5 appears exactly once in this file.
                // The same holds over 0 to 29 for ViewModelDefinition (28 sits here) and for
                // ViewModelDefinitions (9 and 20 sit here).
                val definition3 = BeanDefinition(scopeQualifier, SpotRepository::class, definition = RepositoryDefinitions(1), kind = kind)
                val factory3 = SingleInstanceFactory(definition3)
                module.indexPrimaryType(factory3)
                KoinDefinition(module, factory3)
                val definition4 = BeanDefinition(scopeQualifier, FuturesRepository::class, definition = RepositoryDefinitions(3), kind = kind)
                val factory4 = SingleInstanceFactory(definition4)
                module.indexPrimaryType(factory4)
                KoinDefinition(module, factory4)
                val definition5 = BeanDefinition(scopeQualifier, MiniFuturesRepository::class, definition = RepositoryDefinitions(4), kind = kind)
                val factory5 = SingleInstanceFactory(definition5)
                module.indexPrimaryType(factory5)
                KoinDefinition(module, factory5)
                val definition6 = BeanDefinition(scopeQualifier, FlashRepository::class, definition = RepositoryDefinitions(5), kind = kind)
                val factory6 = SingleInstanceFactory(definition6)
                module.indexPrimaryType(factory6)
                KoinDefinition(module, factory6)
                // GuessRepository and PledgeRepository take consecutive indexes 28 and 29 from a
                // fourth definition type, but otherwise follow the same four steps as the entries
                // above.
                val definition7 = BeanDefinition(scopeQualifier, GuessRepository::class, definition = androidx.navigation.compose.h(28), kind = kind)
                val factory7 = SingleInstanceFactory(definition7)
                module.indexPrimaryType(factory7)
                KoinDefinition(module, factory7)
                val definition8 = BeanDefinition(scopeQualifier, PledgeRepository::class, definition = androidx.navigation.compose.h(29), kind = kind)
                val factory8 = SingleInstanceFactory(definition8)
                module.indexPrimaryType(factory8)
                KoinDefinition(module, factory8)
                // The module is changed in place, so the caller reads the new registrations from
                // the Module it passed, not from this return value.
                return Unit
            }
            else -> {
                // View model factories
                val module = value as Module
                // Every selector outside 0 to 19 lands here; value must be a Module, and a wrong
                // argument fails before anything is registered. Fifty-nine view models are
                // declared with Kind.Factory, the kind Koin uses for definitions that give a new
                // instance on each request, unlike the shared repositories in branch 19.
                val kind = Kind.Factory
                // Most entries go through RegisterComposeUtils.registerFactory, which takes the
                // BeanDefinition and the module and returns the factory that is then handed to
                // KoinDefinition. As in branch 19, the KoinDefinition is dropped after it is
                // built.
                val factory = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, SplashViewModel::class, definition = ViewModelDefinition(0), kind = kind), module
                )
                KoinDefinition(module, factory)
                val factory1 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, LoginViewModel::class, definition = ViewModelDefinition(11), kind = kind), module
                )
                KoinDefinition(module, factory1)
                val factory2 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, RegisterViewModel::class, definition = ViewModelDefinition(22), kind = kind), module
                )
                KoinDefinition(module, factory2)
                val factory3 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, ForgetPasswordViewModel::class, definition = ViewModelDefinitions(4), kind = kind), module
                )
                KoinDefinition(module, factory3)
                val factory4 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, ForgetPasswordSettingViewModel::class, definition = ViewModelDefinitions(16), kind = kind), module
                )
                KoinDefinition(module, factory4)
                val factory5 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, AccountViewModel::class, definition = ViewModelDefinitions(27), kind = kind), module
                )
                KoinDefinition(module, factory5)
                val factory6 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, ModifyUserNameViewModel::class, definition = ViewModelDefinitions(28), kind = kind), module
                )
                KoinDefinition(module, factory6)
                val factory7 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, ModifyPasswordViewModel::class, definition = ViewModelDefinitions(29), kind = kind), module
                )
                KoinDefinition(module, factory7)
                val factory8 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, EmailSettingViewModel::class, definition = RepositoryDefinitions(0), kind = kind), module
                )
                KoinDefinition(module, factory8)
                val factory9 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, PhoneSettingViewModel::class, definition = RepositoryDefinitions(2), kind = kind), module
                )
                KoinDefinition(module, factory9)
                val factory10 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, GoogleAuthVerifyViewModel::class, definition = ViewModelDefinition(1), kind = kind), module
                )
                KoinDefinition(module, factory10)
                val factory11 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, GoogleAuthSettingViewModel::class, definition = ViewModelDefinition(2), kind = kind), module
                )
                KoinDefinition(module, factory11)
                val factory12 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, AntiPhishingViewModel::class, definition = ViewModelDefinition(3), kind = kind), module
                )
                KoinDefinition(module, factory12)
                val factory13 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, DeleteAccountViewModel::class, definition = ViewModelDefinition(4), kind = kind), module
                )
                KoinDefinition(module, factory13)
                val factory14 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, SecurityVerifyViewModel::class, definition = ViewModelDefinition(5), kind = kind), module
                )
                KoinDefinition(module, factory14)
                val factory15 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, VerifyCodeViewModel::class, definition = ViewModelDefinition(6), kind = kind), module
                )
                KoinDefinition(module, factory15)
                val factory16 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, IdentityVerificationViewModel::class, definition = ViewModelDefinition(7), kind = kind), module
                )
                KoinDefinition(module, factory16)
                // IdentityVerificationConfirmViewModel is registered by hand instead. A
                // FactoryInstanceFactory is built from the definition and indexed under its class,
                // the same steps branch 19 takes with SingleInstanceFactory.
                val beanDefinition = BeanDefinition(
                    scopeQualifier, IdentityVerificationConfirmViewModel::class, definition = ViewModelDefinition(8), kind = kind
                )
                val factory17 = FactoryInstanceFactory(beanDefinition)
                // This indexing is the step that makes the view model resolvable by its class;
                // dropping it would leave the factory unregistered on the module.
                module.indexPrimaryType(factory17)
                KoinDefinition(module, factory17)
                val factory18 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, IdentityVerificationInfoViewModel::class, definition = ViewModelDefinition(9), kind = kind), module
                )
                KoinDefinition(module, factory18)
                val factory19 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, InviteRecordViewModel::class, definition = ViewModelDefinition(10), kind = kind), module
                )
                KoinDefinition(module, factory19)
                val factory20 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, RoutingViewModel::class, definition = ViewModelDefinition(12), kind = kind), module
                )
                KoinDefinition(module, factory20)
                val factory21 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, MarketViewModel::class, definition = ViewModelDefinition(13), kind = kind), module
                )
                KoinDefinition(module, factory21)
                val factory22 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, MarketSearchViewModel::class, definition = ViewModelDefinition(14), kind = kind), module
                )
                KoinDefinition(module, factory22)
                val factory23 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, SpotViewModel::class, definition = ViewModelDefinition(15), kind = kind), module
                )
                KoinDefinition(module, factory23)
                val factory24 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, SpotDetailViewModel::class, definition = ViewModelDefinition(16), kind = kind), module
                )
                KoinDefinition(module, factory24)
                val factory25 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, SpotOrderViewModel::class, definition = ViewModelDefinition(17), kind = kind), module
                )
                KoinDefinition(module, factory25)
                val factory26 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, SpotOrderDetailViewModel::class, definition = ViewModelDefinition(18), kind = kind), module
                )
                KoinDefinition(module, factory26)
                val factory27 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, SpotPreferenceViewModel::class, definition = ViewModelDefinition(19), kind = kind), module
                )
                KoinDefinition(module, factory27)
                val factory28 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, FuturesViewModel::class, definition = ViewModelDefinition(20), kind = kind), module
                )
                KoinDefinition(module, factory28)
                val factory29 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, FuturesDetailViewModel::class, definition = ViewModelDefinition(21), kind = kind), module
                )
                KoinDefinition(module, factory29)
                val factory30 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, FuturesHistoryViewModel::class, definition = ViewModelDefinition(23), kind = kind), module
                )
                KoinDefinition(module, factory30)
                val factory31 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, FuturesPreferenceViewModel::class, definition = ViewModelDefinition(24), kind = kind), module
                )
                KoinDefinition(module, factory31)
                val factory32 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, FlashViewModel::class, definition = ViewModelDefinition(25), kind = kind), module
                )
                KoinDefinition(module, factory32)
                val factory33 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, FlashOrderViewModel::class, definition = ViewModelDefinition(26), kind = kind), module
                )
                KoinDefinition(module, factory33)
                val factory34 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, MiniFuturesViewModel::class, definition = ViewModelDefinition(27), kind = kind), module
                )
                KoinDefinition(module, factory34)
                val factory35 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, MiniFuturesOrderViewModel::class, definition = ViewModelDefinition(29), kind = kind), module
                )
                KoinDefinition(module, factory35)
                val factory36 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, MiniFuturesOrderDetailViewModel::class, definition = ViewModelDefinitions(0), kind = kind), module
                )
                KoinDefinition(module, factory36)
                val factory37 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, GuessViewModel::class, definition = ViewModelDefinitions(1), kind = kind), module
                )
                KoinDefinition(module, factory37)
                val factory38 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, GuessDetailViewModel::class, definition = ViewModelDefinitions(2), kind = kind), module
                )
                KoinDefinition(module, factory38)
                val factory39 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, GuessListViewModel::class, definition = ViewModelDefinitions(3), kind = kind), module
                )
                KoinDefinition(module, factory39)
                val factory40 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, GuessMineViewModel::class, definition = ViewModelDefinitions(5), kind = kind), module
                )
                KoinDefinition(module, factory40)
                val factory41 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, GuessPointsHistoryViewModel::class, definition = ViewModelDefinitions(6), kind = kind), module
                )
                KoinDefinition(module, factory41)
                val factory42 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, AssetsViewModel::class, definition = ViewModelDefinitions(7), kind = kind), module
                )
                KoinDefinition(module, factory42)
                val factory43 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, AssetsAccountViewModel::class, definition = ViewModelDefinitions(8), kind = kind), module
                )
                KoinDefinition(module, factory43)
                val factory44 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, AssetsTransferViewModel::class, definition = ViewModelDefinitions(10), kind = kind), module
                )
                KoinDefinition(module, factory44)
                // AssetsCoinSearchViewModel is the second entry registered by hand, matching the
                // IdentityVerificationConfirmViewModel entry above. Its definition uses
                // ViewModelDefinitions(11), which sits between the indexes of the registerFactory
                // entries around it.
                val beanDefinition1 = BeanDefinition(
                    scopeQualifier, AssetsCoinSearchViewModel::class, definition = ViewModelDefinitions(11), kind = kind
                )
                val factory45 = FactoryInstanceFactory(beanDefinition1)
                module.indexPrimaryType(factory45)
                KoinDefinition(module, factory45)
                val factory46 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, AssetsDepositDetailViewModel::class, definition = ViewModelDefinitions(12), kind = kind), module
                )
                KoinDefinition(module, factory46)
                val factory47 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, AssetsWithdrawDetailViewModel::class, definition = ViewModelDefinitions(13), kind = kind), module
                )
                KoinDefinition(module, factory47)
                val factory48 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, AssetsWithdrawConfirmViewModel::class, definition = ViewModelDefinitions(14), kind = kind), module
                )
                KoinDefinition(module, factory48)
                val factory49 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, AssetsWithdrawAddressViewModel::class, definition = ViewModelDefinitions(15), kind = kind), module
                )
                KoinDefinition(module, factory49)
                val factory50 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, AssetsWithdrawBillDetailViewModel::class, definition = ViewModelDefinitions(17), kind = kind), module
                )
                KoinDefinition(module, factory50)
                val factory51 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, AssetsDepositBillDetailViewModel::class, definition = ViewModelDefinitions(18), kind = kind), module
                )
                KoinDefinition(module, factory51)
                val factory52 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, AssetsBillViewModel::class, definition = ViewModelDefinitions(19), kind = kind), module
                )
                KoinDefinition(module, factory52)
                val factory53 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, AssetsInternalWithdrawViewModel::class, definition = ViewModelDefinitions(21), kind = kind), module
                )
                KoinDefinition(module, factory53)
                val factory54 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, SubscribeConfirmViewModel::class, definition = ViewModelDefinitions(22), kind = kind), module
                )
                KoinDefinition(module, factory54)
                val factory55 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, RaiseConfirmViewModel::class, definition = ViewModelDefinitions(23), kind = kind), module
                )
                KoinDefinition(module, factory55)
                val factory56 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, PledgeHistoryViewModel::class, definition = ViewModelDefinitions(24), kind = kind), module
                )
                KoinDefinition(module, factory56)
                val factory57 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, RaiseReleaseDetailViewModel::class, definition = ViewModelDefinitions(25), kind = kind), module
                )
                KoinDefinition(module, factory57)
                val factory58 = RegisterComposeUtils.registerFactory(
                    BeanDefinition(scopeQualifier, HomeViewModel::class, definition = ViewModelDefinitions(26), kind = kind), module
                )
                KoinDefinition(module, factory58)
                // Returns Unit like branch 19; every view model registered above lives on the
                // Module that was passed in.
                return Unit
            }
        }
        // Only selectors 12 and 13 reach this line, because every other branch returns or throws
        // earlier. It gives value unchanged for 12 and a Boolean for 13.
        return result
    }
}
