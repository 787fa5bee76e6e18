/*
 * Packs twenty-two no-argument factories into one Kotlin Function0 class, and the int passed to
 * the constructor chooses which one invoke runs. Kinds 0 to 10 forward to static calls in Intercom
 * UI and theme classes, kind 11 builds a lookup map of CharDirectionality entries, and kind 12
 * creates a NetworkApi. Kinds 13 to 20, and every other value through the default branch, ask
 * NetworkApi for a typed service. Each service's base address joins a host field of
 * AppConfig.Host.current with a fixed path, so the host is read on each invoke rather than at
 * construction.
 */
package io.intercom.android.sdk.post;

import com.solsalio.allin.config.AppConfig;
import com.solsalio.allin.net.api.NetworkApi;
import com.solsalio.allin.net.api.NetworkApiKt;
import com.solsalio.allin.net.api.service.AssetService;
import com.solsalio.allin.net.api.service.CommonService;
import com.solsalio.allin.net.api.service.FlashService;
import com.solsalio.allin.net.api.service.FuturesService;
import com.solsalio.allin.net.api.service.GuessService;
import com.solsalio.allin.net.api.service.MiniFuturesService;
import com.solsalio.allin.net.api.service.PledgeService;
import com.solsalio.allin.net.api.service.SpotService;
import com.solsalio.allin.net.api.service.UserService;
import com.valnotec.net.api.BaseNetworkApi;

import io.intercom.android.sdk.survey.ui.components.ErrorComponentKt;
import io.intercom.android.sdk.survey.ui.components.SurveyComponentKt;
import io.intercom.android.sdk.survey.ui.components.SurveyCtaButtonComponentKt;
import io.intercom.android.sdk.survey.ui.components.SurveyTopBarComponentKt;
import io.intercom.android.sdk.ui.theme.IntercomColorsKt;
import io.intercom.android.sdk.ui.theme.IntercomThemeKt;
import io.intercom.android.sdk.ui.theme.IntercomTypographyKt;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function0;
import kotlin.text.CharDirectionality;

public final class a_2 implements Function0 {
    /** Selects which wrapped call {@link #invoke()} runs. */
    public final int a;

    /**
     * Any int is accepted: values 0 to 20 pick their own case, and every other value, negatives
     * included, falls to the default branch that returns the pledge service.
     */
    public a_2(int kind) {
        a = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (a) {
            case 0:
                return PostActivityV2.q();
            case 1:
                return ErrorComponentKt.d();
            case 2:
                return SurveyComponentKt.d();
            case 3:
                return SurveyComponentKt.a();
            case 4:
                return SurveyComponentKt.m();
            case 5:
                return SurveyCtaButtonComponentKt.b();
            case 6:
                return SurveyTopBarComponentKt.e();
            case 7:
                return SurveyTopBarComponentKt.d();
            case 8:
                return IntercomColorsKt.a();
            case 9:
                return IntercomThemeKt.a();
            case 10:
                return IntercomTypographyKt.a();
            case 11:
                {
                    // Maps every directionality by its value.
                    EnumEntries entries = CharDirectionality.getEntries();
                    // collectionSizeOrDefault uses the entry count, with 10 only as the fallback
                    // for an iterable without a size. Kotlin's mapCapacity then enlarges that
                    // count for the 0.75 load factor so the map need not rehash while it fills;
                    // for 12 entries it gives 12 / 0.75 + 1 = 17.
                    int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10));
                    // Raises small results to 16, so the table never starts below the usual
                    // default: 17 stays 17, while 9 becomes 16.
                    int initialCapacity = capacity < 16 ? 16 : capacity;
                    Map map = new LinkedHashMap<>(initialCapacity);
                    for (Object entry : entries) {
                        // Keyed by getValue(); if two entries shared a value, the later one would
                        // replace the earlier, leaving one key per distinct value in enum order.
                        map.put(((CharDirectionality) entry).getValue(), entry);
                    }
                    return map;
                }
            case 12:
                // Builds a new NetworkApi on every call, whereas the service cases below take
                // theirs from NetworkApi.Companion.getInstance().
                return new NetworkApi();
            case 13:
                {
                    // Reading these statics initializes their classes before the lookup.
                    Object apiRef = NetworkApiKt.networkApi;
                    Object instanceRef = NetworkApi.instance;
                    BaseNetworkApi api = NetworkApi.Companion.getInstance();
                    // concat adds no separator, so any slash between the host and v2 must come
                    // from apiUrl itself. The cast narrows what getApi returns to the requested
                    // service interface.
                    return (CommonService) api.getApi(CommonService.class,
                            AppConfig.Host.current.apiUrl.concat("v2/common/"));
                }
            case 14:
                {
                    Object apiRef = NetworkApiKt.networkApi;
                    Object instanceRef = NetworkApi.instance;
                    BaseNetworkApi api = NetworkApi.Companion.getInstance();
                    // The user, common, asset and pledge services all read apiUrl and differ only
                    // in the path appended to it.
                    return (UserService) api.getApi(UserService.class,
                            AppConfig.Host.current.apiUrl.concat("v2/user/"));
                }
            case 15:
                {
                    Object apiRef = NetworkApiKt.networkApi;
                    Object instanceRef = NetworkApi.instance;
                    BaseNetworkApi api = NetworkApi.Companion.getInstance();
                    return (AssetService) api.getApi(AssetService.class,
                            AppConfig.Host.current.apiUrl.concat("v2/asset/"));
                }
            case 16:
                {
                    Object apiRef = NetworkApiKt.networkApi;
                    Object instanceRef = NetworkApi.instance;
                    BaseNetworkApi api = NetworkApi.Companion.getInstance();
                    return (SpotService) api.getApi(SpotService.class,
                            AppConfig.Host.current.spotUrl.concat("api/spot/"));
                }
            case 17:
                {
                    Object apiRef = NetworkApiKt.networkApi;
                    Object instanceRef = NetworkApi.instance;
                    BaseNetworkApi api = NetworkApi.Companion.getInstance();
                    // Futures and mini futures append the same web/api/v1/ path, so only their
                    // host fields, futuresUrl and miniFuturesUrl, tell them apart.
                    return (FuturesService) api.getApi(FuturesService.class,
                            AppConfig.Host.current.futuresUrl.concat("web/api/v1/"));
                }
            case 18:
                {
                    Object apiRef = NetworkApiKt.networkApi;
                    Object instanceRef = NetworkApi.instance;
                    BaseNetworkApi api = NetworkApi.Companion.getInstance();
                    return (MiniFuturesService) api.getApi(MiniFuturesService.class,
                            AppConfig.Host.current.miniFuturesUrl.concat("web/api/v1/"));
                }
            case 19:
                {
                    Object apiRef = NetworkApiKt.networkApi;
                    Object instanceRef = NetworkApi.instance;
                    BaseNetworkApi api = NetworkApi.Companion.getInstance();
                    return (FlashService) api.getApi(FlashService.class,
                            AppConfig.Host.current.flashUrl.concat("api/"));
                }
            case 20:
                {
                    Object apiRef = NetworkApiKt.networkApi;
                    Object instanceRef = NetworkApi.instance;
                    BaseNetworkApi api = NetworkApi.Companion.getInstance();
                    return (GuessService) api.getApi(GuessService.class,
                            AppConfig.Host.current.guessUrl.concat("api/v1/"));
                }
            // Reached for kind 21 and for any value not listed above, so an out-of-range kind
            // yields a pledge service instead of failing.
            default:
                {
                    Object apiRef = NetworkApiKt.networkApi;
                    Object instanceRef = NetworkApi.instance;
                    BaseNetworkApi api = NetworkApi.Companion.getInstance();
                    return (PledgeService) api.getApi(PledgeService.class,
                            AppConfig.Host.current.apiUrl.concat("v2/financial/pledges/"));
                }
        }
    }
}
