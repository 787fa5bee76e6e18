package com.solsalio.allin.net.ws;

import com.solsalio.allin.config.AppConfig;

import okhttp3.Request;

/* Runs one websocket reconnect, selected by type. */
public final class WebSocketReconnectTask implements Runnable {
    /**
     * Selects the branch in run(): 0 flash, 1 futures, 2 mini futures, 3 spot; any other does nothing.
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
                FlashWebSocketHelper.webSocket = FlashWebSocketHelper.httpClient.newWebSocket(new Request.Builder().url(AppConfig.Host.INSTANCE.getCurrent().getFlashWebSocketUrl()).build(), FlashWebSocketHelper.webSocketListener);
                return;
            case 1:
                // Skipped once manualClose is set, so a pending retry does not reopen a socket
                // that was closed on purpose.
                if (!FuturesWebSocketHelper.manualClose) {
                    System.out.println((Object) "Retrying connection...");
                    FuturesWebSocketHelper.INSTANCE.connect();
                    return;
                }
                return;
            case 2:
                // Double negation: returns while a manual reconnect is under way, like case 3.
                if (!(!MiniFuturesWebSocketHelper.reconnecting)) {
                    return;
                }
                System.out.println((Object) "Retrying connection...");
                MiniFuturesWebSocketHelper.INSTANCE.connect();
                return;
            case 3:
                // Spot checks its reconnecting flag rather than manualClose and does nothing while
                // that flag is set.
                if (!SpotWebSocketHelper.reconnecting) {
                    System.out.println((Object) "Retrying connection...");
                    SpotWebSocketHelper.INSTANCE.connect();
                    return;
                }
                return;
            // Reached for any type other than 0 to 3, including negative values.
            default:
                return;
        }
    }
}
