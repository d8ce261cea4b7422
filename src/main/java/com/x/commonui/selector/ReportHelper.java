/*
 * Sends a content report, by type and id, through updateUserReport on an io thread and handles the
 * result on the main thread. Any response, whatever its status, goes to ReportCallback.onReported.
 * A failed request shows a long toast instead, and the callback is not called.
 */
package com.x.commonui.selector;

import android.content.Context;
import android.widget.Toast;

import com.x.network.api.ApiClient;
import com.x.network.model.BaseBean;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReportHelper {
    public static void reportContent(final Context context, int reportType, int id, final ReportCallback reportCallback) {
        ApiClient.getInstance().getApiService()
                .updateUserReport(reportType, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onError(Throwable throwable) {
                        Toast.makeText(context, "举报失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(BaseBean baseModel) {
                        reportCallback.onReported(baseModel);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * Gets the raw response, so the implementer decides how to treat its status.
     */
    public interface ReportCallback {
        void onReported(BaseBean baseModel);
    }
}
