/*
 * Stand-in for RxPermissions under the short name the code uses: b(permissions...) names the
 * permissions (requestEach), a(consumer) asks Android for those not yet granted, through a
 * headless fragment that receives the answer, and hands each result to the consumer.
 */
package com.g.a;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.a.c.d;

public class b_2 {

    private static final String TAG = "com.g.a.b_2";
    private final FragmentActivity activity;
    private String[] permissions = new String[0];

    public b_2(FragmentActivity activity) {
        this.activity = activity;
    }

    public b_2 b(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void a(d<a_2> consumer) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                deliver(consumer, new a_2(permission, true, false));
            } else {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.consumer = consumer;
        fragment.permissions = missing.toArray(new String[0]);
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
        fragment.requestPermissions(fragment.permissions, 42);
    }

    static void deliver(d<a_2> consumer, a_2 result) {
        try {
            consumer.a(result);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static class RequestFragment extends Fragment {
        d<a_2> consumer;
        String[] permissions;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grants) {
            for (int i = 0; i < names.length; i++) {
                boolean granted = grants[i] == PackageManager.PERMISSION_GRANTED;
                deliver(consumer, new a_2(names[i], granted, !granted && shouldShowRequestPermissionRationale(names[i])));
            }
        }
    }
}
