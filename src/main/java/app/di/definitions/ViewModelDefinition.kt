/*
 * Koin calls an instance of this callable type with the resolving Scope and a ParametersHolder,
 * and the index fixed at construction picks which object to build. Each constructor's repositories
 * are fetched from that same scope at call time. Index 28 builds a CommonRepository rather than a
 * view model. Any index outside 0..28, negative ones included, falls through to
 * MiniFuturesOrderViewModel. The parameters argument is never read, so nothing passed at injection
 * time reaches these constructors.
 */
package app.di.definitions

import com.solsalio.allin.repository.AssetRepository
import com.solsalio.allin.repository.CommonRepository
import com.solsalio.allin.repository.FlashRepository
import com.solsalio.allin.repository.FuturesRepository
import com.solsalio.allin.repository.MiniFuturesRepository
import com.solsalio.allin.repository.SpotRepository
import com.solsalio.allin.repository.UserRepository
import com.solsalio.allin.ui.page.account.identity.IdentityVerificationViewModel
import com.solsalio.allin.ui.page.account.identity.confirm.IdentityVerificationConfirmViewModel
import com.solsalio.allin.ui.page.account.identity.info.IdentityVerificationInfoViewModel
import com.solsalio.allin.ui.page.account.login.LoginViewModel
import com.solsalio.allin.ui.page.account.mine.invite.record.InviteRecordViewModel
import com.solsalio.allin.ui.page.account.mine.setting.routing.RoutingViewModel
import com.solsalio.allin.ui.page.account.register.RegisterViewModel
import com.solsalio.allin.ui.page.account.security.delete.DeleteAccountViewModel
import com.solsalio.allin.ui.page.account.security.google.setting.GoogleAuthSettingViewModel
import com.solsalio.allin.ui.page.account.security.google.verify.GoogleAuthVerifyViewModel
import com.solsalio.allin.ui.page.account.security.phishing.AntiPhishingViewModel
import com.solsalio.allin.ui.page.account.security.verify.SecurityVerifyViewModel
import com.solsalio.allin.ui.page.account.verify.VerifyCodeViewModel
import com.solsalio.allin.ui.page.flash.FlashViewModel
import com.solsalio.allin.ui.page.flash.order.FlashOrderViewModel
import com.solsalio.allin.ui.page.futures.FuturesViewModel
import com.solsalio.allin.ui.page.futures.detail.FuturesDetailViewModel
import com.solsalio.allin.ui.page.futures.history.FuturesHistoryViewModel
import com.solsalio.allin.ui.page.futures.preference.FuturesPreferenceViewModel
import com.solsalio.allin.ui.page.market.MarketViewModel
import com.solsalio.allin.ui.page.market.search.MarketSearchViewModel
import com.solsalio.allin.ui.page.mini.MiniFuturesViewModel
import com.solsalio.allin.ui.page.mini.order.MiniFuturesOrderViewModel
import com.solsalio.allin.ui.page.splash.SplashViewModel
import com.solsalio.allin.ui.page.spot.SpotViewModel
import com.solsalio.allin.ui.page.spot.detail.SpotDetailViewModel
import com.solsalio.allin.ui.page.spot.order.SpotOrderViewModel
import com.solsalio.allin.ui.page.spot.order.detail.SpotOrderDetailViewModel
import com.solsalio.allin.ui.page.spot.preference.SpotPreferenceViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin definitions; index selects which object is built
class ViewModelDefinition(@JvmField val index: Int) : (Scope, ParametersHolder) -> Any {
  /**
   * The return type is Any, so nothing here checks that the built object matches the type the
   * definition was registered under. The index and the registration must agree.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
    // For example, ViewModelDefinition(15) yields a SpotViewModel built with whatever
    // SpotRepository the scope resolves. If a needed repository is not registered in the scope,
    // the get call fails and nothing is built.
    return when (index) {
      // Splash, security verify, login and register each take CommonRepository before
      // UserRepository, in that argument order.
      0 -> SplashViewModel(scope.get<CommonRepository>(), scope.get<UserRepository>())
      1 -> GoogleAuthVerifyViewModel(scope.get<UserRepository>())
      2 -> GoogleAuthSettingViewModel(scope.get<UserRepository>())
      3 -> AntiPhishingViewModel(scope.get<UserRepository>())
      4 -> DeleteAccountViewModel(scope.get<UserRepository>())
      5 -> SecurityVerifyViewModel(scope.get<CommonRepository>(), scope.get<UserRepository>())
      6 -> VerifyCodeViewModel(scope.get<UserRepository>())
      7 -> IdentityVerificationViewModel(scope.get<CommonRepository>())
      8 -> IdentityVerificationConfirmViewModel(scope.get<UserRepository>())
      9 -> IdentityVerificationInfoViewModel(scope.get<UserRepository>())
      10 -> InviteRecordViewModel(scope.get<UserRepository>())
      11 -> LoginViewModel(scope.get<CommonRepository>(), scope.get<UserRepository>())
      // Indices 12, 13, 14, 19 and 24 construct view models with no dependencies, so they ask
      // nothing of the scope.
      12 -> RoutingViewModel()
      13 -> MarketViewModel()
      14 -> MarketSearchViewModel()
      15 -> SpotViewModel(scope.get<SpotRepository>())
      16 -> SpotDetailViewModel(scope.get<SpotRepository>())
      17 -> SpotOrderViewModel(scope.get<SpotRepository>())
      18 -> SpotOrderDetailViewModel(scope.get<SpotRepository>())
      19 -> SpotPreferenceViewModel()
      20 -> FuturesViewModel(scope.get<FuturesRepository>())
      21 -> FuturesDetailViewModel(scope.get<FuturesRepository>())
      22 -> RegisterViewModel(scope.get<CommonRepository>(), scope.get<UserRepository>())
      23 -> FuturesHistoryViewModel(scope.get<FuturesRepository>())
      24 -> FuturesPreferenceViewModel()
      // This is the only view model needing three repositories, resolved in argument order: spot,
      // flash, then asset.
      25 -> FlashViewModel(
        scope.get<SpotRepository>(),
        scope.get<FlashRepository>(),
        scope.get<AssetRepository>()
      )
      26 -> FlashOrderViewModel(scope.get<FlashRepository>())
      // Index 27 and the fallback branch both depend on MiniFuturesRepository. Renumbering must
      // keep 28 distinct, or the fallback would shadow the repository definition.
      27 -> MiniFuturesViewModel(scope.get<MiniFuturesRepository>())
      // single definition
      28 -> CommonRepository()
      else -> MiniFuturesOrderViewModel(scope.get<MiniFuturesRepository>())
    }
  }
}
