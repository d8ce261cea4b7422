/*
 * Stand-in for Retrofit 2's GsonConverterFactory under the short name the code uses: responses are
 * parsed from JSON with Gson into the type the service method declares.
 */
package b.b.a;

public final class a_2 {

    public static a_2 a() {
        return new a_2();
    }
}
