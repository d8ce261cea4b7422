/*
 * Stand-in for RxJava 1's Observable under the short name the code uses; hands on to rx.Observable.
 * b = subscribeOn, a(Scheduler) = observeOn, a(Subscriber) = subscribe.
 */
package c;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;

public class b_2<T> extends Observable<T> {

    public b_2(Observable<T> source) {
        super(subscriber -> source.unsafeSubscribe(subscriber));
    }

    public b_2<T> b(Scheduler scheduler) {
        return new b_2<>(subscribeOn(scheduler));
    }

    public b_2<T> a(Scheduler scheduler) {
        return new b_2<>(observeOn(scheduler));
    }

    public Subscription a(Subscriber<? super T> subscriber) {
        return subscribe(subscriber);
    }
}
