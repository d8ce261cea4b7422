/*
 * Stand-in for Retrofit 2's ScalarsConverterFactory under the short name the code uses: a service
 * method declared to return String gets the response body as it came.
 */
package b.b.b;

public final class c_2 {

    public static c_2 a() {
        return new c_2();
    }
}
