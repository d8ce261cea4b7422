package com.x.commonui.selector;

import android.content.Context;
import android.widget.Toast;

import com.x.network.api.ApiClient;
import com.x.network.model.BaseBean;

public class ReportHelper {
    /**
     * Sends a report for id under reportType. Every response reaches reportCallback, whatever its
     * status.
     */
    public static void reportContent(final Context context, int reportType, int id, final ReportCallback reportCallback) {
        ApiClient.getInstance().getApiService()
                .updateUserReport(reportType, id)
                .b(c.g.a_2.a())
                .a(c.a.b.a_2.a())
                .a(new c.c_2<BaseBean>() {
                    @Override
                    public void a(Throwable throwable) {
                        // Only a failed request shows this fixed toast, and the callback is not
                        // called in that case.
                        Toast.makeText(context, "举报失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void a(BaseBean baseModel) {
                        reportCallback.onReported(baseModel);
                    }

                    @Override
                    public void h_() {
                    }
                });
    }

    public interface ReportCallback {
        void onReported(BaseBean baseModel);
    }
}
