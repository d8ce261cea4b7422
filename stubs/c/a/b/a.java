/*
 * Stand-in for RxAndroid's AndroidSchedulers under the short name the code uses:
 * a() = AndroidSchedulers.mainThread().
 */
package c.a.b;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

public class a {

    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}
