/*
 * Wraps SimplePushData.a as a Kotlin Function1, casting its one argument to JsonBuilder before
 * forwarding it.
 */
package io.intercom.android.sdk.m5.push;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonBuilder;

public final class b_2 implements Function1 {

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return SimplePushData.a((JsonBuilder) obj);
    }
}
