package com.solsalio.allin.net.ws;

import com.solsalio.allin.config.AppConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.google.firebase.crashlytics.internal.CrashlyticsWorker;

import okhttp3.Request;

/* Runs one of several scheduled tasks, selected by type (mostly websocket reconnects). */
public final class WebSocketReconnectTask implements Runnable {
    /**
     * Selects the branch in run(): 0 to 3 are websocket reconnects, 4 and anything else call out
     * to other schedulers.
     */
    public final int type;

    public WebSocketReconnectTask(int i) {
        this.type = i;
    }

    @Override
    public final void run() {
        int i = this.type;
        switch (i) {
            case 0:
                System.out.println((Object) "Retrying connection...");
                // The new socket replaces the stored one unconditionally; unlike cases 1 to 3, no
                // flag is checked first.
                FlashWebSocketHelper.webSocket = FlashWebSocketHelper.httpClient.b(new Request.Builder().g(AppConfig.Host.current.flashWebSocketUrl).b(), FlashWebSocketHelper.webSocketListener);
                return;
            case 1:
                // Skipped once manualClose is set, so a pending retry does not reopen a socket
                // that was closed on purpose.
                if (!FuturesWebSocketHelper.manualClose) {
                    System.out.println((Object) "Retrying connection...");
                    FuturesWebSocketHelper.connect();
                    return;
                }
                return;
            case 2:
                // Double negation: returns when manualClose is true, the same rule as case 1.
                if (!(!MiniFuturesWebSocketHelper.manualClose)) {
                    return;
                }
                System.out.println((Object) "Retrying connection...");
                MiniFuturesWebSocketHelper.connect();
                return;
            case 3:
                // Spot checks its reconnecting flag rather than manualClose and does nothing while
                // that flag is set.
                if (!SpotWebSocketHelper.reconnecting) {
                    System.out.println((Object) "Retrying connection...");
                    SpotWebSocketHelper.connect();
                    return;
                }
                return;
            case 4:
                AlarmManagerSchedulerBroadcastReceiver.a();
                return;
            // Reached for any type other than 0 to 4, including negative values.
            default:
                CrashlyticsWorker.f();
                return;
        }
    }
}
