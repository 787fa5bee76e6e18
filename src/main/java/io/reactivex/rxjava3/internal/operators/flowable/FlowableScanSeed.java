/*
 * A seeded scan operator for Flowable. Subscribing catches any Throwable from setup and reports it
 * to the subscriber as an error. Its subscriber keeps the upstream subscription and a volatile
 * terminal flag. It also uses its inherited AtomicInteger as a counter, so only a caller that
 * finds the count at 0 enters the serialized section. onNext, onError, onComplete and cancel all
 * share this flag and counter.
 */
package io.reactivex.rxjava3.internal.operators.flowable;

import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.subscriptions.EmptySubscription;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.internal.util.BackpressureHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class FlowableScanSeed<T, R> extends AbstractFlowableWithUpstream<T, R> {

    @Override
    public final void b(Subscriber s) {
        // A failure here is passed to Exceptions.a and then delivered through
        // EmptySubscription.error. The subscriber gets an error signal instead of the exception
        // leaving b.
        try {
            throw null;
        } catch (Throwable e) {
            Exceptions.a(e);
            EmptySubscription.error(e, s);
            return;
        }
    }

    public static final class ScanSeedSubscriber<T, R> extends AtomicInteger implements FlowableSubscriber<T>, Subscription {

        public Subscription b;

        /**
         * Terminal flag. It is volatile so that a value set by onError or onComplete on one thread
         * is seen by onNext on another.
         */
        public volatile boolean a;

        public final void a() {
            // getAndIncrement returns 0 only to a caller that finds no work in progress. If two
            // callers race, the first sees 0 and goes on, while the second sees 1 and only bumps
            // the count.
            if (getAndIncrement() == 0) {
                throw null;
            }
        }

        @Override
        public final void j(Subscription s) {
            // Only the first valid subscription is stored in b.
            if (SubscriptionHelper.validate(b, s)) {
                b = s;
                throw null;
            }
        }

        @Override
        public final void onNext(Object t) {
            // After termination, further items are dropped.
            if (a) {
                return;
            }

            try {
                throw null;
            } catch (Throwable ex) {
                // Upstream is cancelled before onError runs, so no more items arrive while the
                // error takes the normal terminal path.
                Exceptions.a(ex);
                b.cancel();
                onError(ex);
                return;
            }
        }

        @Override
        public final void onError(Throwable t) {
            // A second error after termination goes to RxJavaPlugins.b and never reaches
            // downstream.
            if (a) {
                RxJavaPlugins.b(t);
                return;
            }
            a = true;
            a();
        }

        @Override
        public final void onComplete() {
            if (a) {
                return;
            }
            a = true;
            a();
        }

        @Override
        public final void request(long n) {
            if (SubscriptionHelper.f(n)) {
                BackpressureHelper.a(null, n);
                throw null;
            }
        }

        @Override
        public final void cancel() {
            // Upstream is stopped first. Cleanup then joins the same counter, so it runs only if
            // no other call holds the serialized section.
            b.cancel();
            if (getAndIncrement() == 0) {
                throw null;
            }
        }
    }
}
