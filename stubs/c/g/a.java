/*
 * Stand-in for RxJava 1's Schedulers under the short name the code uses: a() = Schedulers.io().
 */
package c.g;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public class a {

    public static Scheduler a() {
        return Schedulers.io();
    }
}
