/*
 * Delivers a call outcome to a Callback as a Runnable. Kind 0 passes the stored Response, and any
 * other kind passes the stored Throwable as a failure.
 */
package retrofit2;

import java.io.IOException;

public final class a_2 implements Runnable {
    public final int a;
    public final Callback c;
    public final DefaultCallAdapterFactory$ExecutorCallbackCall$1 b;
    public final Object d;

    public a_2(final DefaultCallAdapterFactory$ExecutorCallbackCall$1 call, final Callback callback, final Object value, final int kind) {
        this.a = kind;
        this.b = call;
        this.c = callback;
        this.d = value;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                final DefaultCallAdapterFactory.ExecutorCallbackCall call = this.b.b;
                // Cancellation is checked at delivery time. If the delegate was cancelled
                // meanwhile, the callback gets onFailure with an IOException instead of the
                // response, so it gets exactly one of the two.
                if (call.delegate.isCanceled()) {
                    this.c.onFailure(call, new IOException("Canceled"));
                    break;
                }
                this.c.onResponse(call, (Response)this.d);
                break;
            default:
                // Every non-zero kind treats d as a Throwable, so d must hold one or the cast
                // throws.
                this.c.onFailure(this.b.b, (Throwable)this.d);
                break;
        }
    }
}
