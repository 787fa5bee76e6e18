/*
 * Two-argument callback that casts its arguments to a String and a Boolean and returns the result
 * of noOpTicketAction.
 */
package io.intercom.android.sdk.m5.navigation;

import kotlin.jvm.functions.Function2;

public final class TicketDetailArgsAdapter implements Function2 {
    @Override
    public final Object invoke(Object obj, Object flag) {
        String str = (String) obj;
        return TicketDetailDestinationKt.noOpTicketAction(str, (Boolean) flag);
    }
}
