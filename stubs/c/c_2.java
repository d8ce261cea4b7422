/*
 * Stand-in for RxJava 1's Subscriber under the short name the code uses; hands on to rx.Subscriber.
 * h_ = onCompleted, a(Throwable) = onError, a(T) = onNext.
 */
package c;

import rx.Subscriber;

public abstract class c_2<T> extends Subscriber<T> {

    public abstract void h_();

    public abstract void a(Throwable e);

    public abstract void a(T t);

    @Override
    public void onCompleted() {
        h_();
    }

    @Override
    public void onError(Throwable e) {
        a(e);
    }

    @Override
    public void onNext(T t) {
        a(t);
    }
}
