/*
 * No-argument callback that returns whatever TicketDetailDestinationKt.noOpAction returns.
 */
package io.intercom.android.sdk.m5.navigation;

import kotlin.jvm.functions.Function0;

public final class TicketDetailFactory implements Function0 {
    @Override
    public final Object invoke() {
        return TicketDetailDestinationKt.noOpAction();
    }
}
