/*
 * Runs each rail of a parallel flow through subscribers that are Subscriber, Subscription and
 * Runnable at once. BaseRunOnSubscriber holds the shared state: the upstream subscription a, a
 * done flag b, the stored error c, a cancelled flag d and a counter f. Terminal signals and
 * requests bump the inherited AtomicInteger, and only the call that moves it off 0 goes further.
 * The plain and conditional subclasses take the upstream subscription in j and supply run.
 */
package io.reactivex.rxjava3.internal.operators.parallel;

import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.internal.schedulers.SchedulerMultiWorkerSupport;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.internal.util.BackpressureHelper;
import io.reactivex.rxjava3.parallel.ParallelFlowable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Subscription;

public final class ParallelRunOn<T> extends ParallelFlowable<T> {

    public final class MultiWorkerCallback implements SchedulerMultiWorkerSupport.WorkerCallback {
    }

    public static final class RunOnSubscriber<T> extends BaseRunOnSubscriber<T> {

        @Override
        public final void j(Subscription s) {
            // Only the first valid subscription is kept.
            if (SubscriptionHelper.validate(a, s)) {
                a = s;
                throw null;
            }
        }

        @Override
        public final void run() {
            throw null;
        }
    }

    public static final class RunOnConditionalSubscriber<T> extends BaseRunOnSubscriber<T> {

        @Override
        public final void j(Subscription s) {
            if (SubscriptionHelper.validate(a, s)) {
                a = s;
                throw null;
            }
        }

        @Override
        public final void run() {
            throw null;
        }
    }

    public abstract static class BaseRunOnSubscriber<T> extends AtomicInteger
    implements FlowableSubscriber<T>, Subscription, Runnable {

        public Subscription a;

        @Override
        public final void onNext(Object t) {
            // Items that arrive once b is set are ignored.
            if (!b) {
                throw null;
            }
        }

        @Override
        public final void onError(Throwable e) {
            // A late error after completion goes to RxJavaPlugins.b instead of being stored.
            if (b) {
                RxJavaPlugins.b(e);
                return;
            }
            // The error goes into plain field c before volatile b is written. A thread that sees b
            // as true therefore also sees c.
            c = e;
            b = true;
            if (getAndIncrement() == 0) {
                throw null;
            }
        }

        @Override
        public final void onComplete() {
            // Only the first completion sets b. Repeated calls do nothing.
            if (!b) {
                b = true;
                if (getAndIncrement() == 0) {
                    throw null;
                }
            }
        }

        @Override
        public final void request(long n) {
            if (SubscriptionHelper.f(n)) {
                BackpressureHelper.a(null, n);
                // Only the request that finds the counter at 0 goes on. Concurrent requests just
                // raise the count.
                if (getAndIncrement() == 0) {
                    throw null;
                }
            }
        }

        @Override
        public final void cancel() {
            // Because of d, upstream is cancelled at most once across repeated cancel calls.
            if (!d) {
                d = true;

                a.cancel();
                throw null;
            }
        }

        /**
         * Cancelled flag, volatile so the state set in cancel is visible across threads.
         */
        public volatile boolean d;

        public volatile boolean b;

        /**
         * Error handed over from onError. It is read only after b is seen as true.
         */
        public Throwable c;

        public int f;

    }
}
