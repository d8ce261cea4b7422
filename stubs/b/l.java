/*
 * Stand-in for Retrofit 2 under the short names the code uses (l = Retrofit, l.a_2 = its Builder,
 * a(Class) = create). The service interface is implemented by a proxy that reads the b.c.*
 * annotations, posts a form or multipart body with OkHttp, and parses the JSON answer with Gson.
 */
package b;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;

public final class l {

    private final String baseUrl;
    private final OkHttpClient client;
    private final Gson gson = new Gson();

    private l(String baseUrl, OkHttpClient client) {
        this.baseUrl = baseUrl;
        this.client = client;
    }

    @SuppressWarnings("unchecked")
    public <T> T a(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    final Request request = buildRequest(method, args);
                    final Type type = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
                    return new c.b_2<>(Observable.fromCallable(() -> call(request, type)));
                });
    }

    private Object call(Request request, Type type) throws IOException {
        try (Response response = client.newCall(request).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + request.url());
            }
            return type == String.class ? body : gson.fromJson(body, type);
        }
    }

    private Request buildRequest(Method method, Object[] args) {
        String path = method.getAnnotation(b.c.o.class).a();
        RequestBody body;
        Annotation[][] annotations = method.getParameterAnnotations();
        if (method.isAnnotationPresent(b.c.l.class)) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (int i = 0; i < annotations.length; i++) {
                b.c.q part = find(annotations[i], b.c.q.class);
                if (part != null && args[i] != null) {
                    addPart(multipart, part.a(), args[i]);
                }
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (int i = 0; i < annotations.length; i++) {
                b.c.c_2 field = find(annotations[i], b.c.c_2.class);
                if (field != null && args[i] != null) {
                    form.add(field.a(), String.valueOf(args[i]));
                }
            }
            body = form.build();
        }
        return new Request.Builder().url(baseUrl + path).post(body).build();
    }

    private static void addPart(MultipartBody.Builder multipart, String name, Object value) {
        if (value instanceof MultipartBody.Part) {
            multipart.addPart((MultipartBody.Part) value);
        } else if (value instanceof List) {
            for (Object item : (List<?>) value) {
                addPart(multipart, name, item);
            }
        } else if (value instanceof RequestBody) {
            multipart.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + name + "\""),
                    (RequestBody) value);
        } else {
            multipart.addFormDataPart(name, String.valueOf(value));
        }
    }

    private static <A extends Annotation> A find(Annotation[] annotations, Class<A> type) {
        for (Annotation annotation : annotations) {
            if (type.isInstance(annotation)) {
                return type.cast(annotation);
            }
        }
        return null;
    }

    public static final class a_2 {
        private String baseUrl;
        private OkHttpClient client;

        public a_2 a(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public a_2 a(b.b.b.c_2 scalars) {
            return this;
        }

        public a_2 a(b.b.a.a_2 gson) {
            return this;
        }

        public a_2 a(b.a.a.e rxAdapter) {
            return this;
        }

        public a_2 a(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public l a() {
            return new l(baseUrl, client);
        }
    }
}
