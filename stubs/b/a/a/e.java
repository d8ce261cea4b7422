/*
 * Stand-in for Retrofit 2's RxJavaCallAdapterFactory under the short name the code uses: service
 * methods return c.b_2 observables that make the call when subscribed.
 */
package b.a.a;

public final class e {

    public static e a() {
        return new e();
    }
}
