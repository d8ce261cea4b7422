/*
 * Loads five paged lists for the current user: buyer collections, seller collections, offers,
 * purchases and supplies. Each load method sends one API request with the given rows and offset,
 * runs it on an IO thread and hands the single response back on the main thread through a
 * list-specific callback interface. All five treat a status of "1" as success and pass any other
 * status to ApiErrorHandler. Only the purchase and supply loads also report transport failures to
 * their callers; the other three only log them.
 */
package com.x.mainui.manager;

import android.content.Context;
import android.util.Log;

import com.x.commonui.selector.ApiErrorHandler;
import com.x.network.api.ApiClient;
import com.x.network.model.BaseBean;
import com.x.network.model.MyCollectionAsBuyerModel;
import com.x.network.model.MyCollectionAsSellerModel;
import com.x.network.model.MyOfferModel;
import com.x.network.model.MyPurchaseModel;
import com.x.network.model.MySupplyModel;
import com.x.util.ApkUtil;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 采购、供应、我的报价、买家收藏、卖家收藏
 * Each load returns its request's Subscription, so the caller can drop the answer when its view
 * goes.
 */
public class MyListManager {

    /**
     * Context given at construction; every load uses it for ApiErrorHandler.showError, while
     * logging uses the context passed to that call.
     */
    private Context context;

    public MyListManager(Context context) {
        this.context = context;
    }

    /**
     * Writes the throwable's message to the debug log, and only when ApkUtil reports a debuggable
     * build, so release builds log nothing here.
     */
    private void logError(Context context, Throwable e) {
        if (ApkUtil.isDebuggable(context)) {
            Log.d("WodeListManager", e.getMessage());
        }
    }

    //获取买家收藏
    public Subscription loadBuyerCollections(final Context context, int rows, int offset, final BuyerCollectionCallback callback) {
        // The request is subscribed on Schedulers.io() and observed on the main thread, so the
        // callback may touch views directly. rows and offset are passed to the API unchanged.
        return ApiClient.getInstance().getApiService().getMyCollectionAsBuyer(rows, offset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<MyCollectionAsBuyerModel>>() {
                    @Override
                    public void onError(Throwable e) {
                        // A network or parsing failure is only logged. BuyerCollectionCallback has
                        // no error method, so the caller never hears about it and any loading
                        // state it shows is left as it is.
                        logError(context, e);
                    }

                    @Override
                    public void onNext(BaseBean<MyCollectionAsBuyerModel> bean) {
                        // "1" is the only success status. Any other status shows an error through
                        // ApiErrorHandler and skips the callback entirely.
                        if (bean.getStatus().equals("1")) {
                            callback.onSuccess(bean.getResult());
                        } else {
                            ApiErrorHandler.showError(MyListManager.this.context, bean);
                        }
                    }

                    // Left empty because the single response is fully handled in onNext.
                    @Override
                    public void onCompleted() {

                    }
                });
    }

    //获取卖家收藏
    public Subscription loadSellerCollections(final Context context, int rows, int offset, final SellerCollectionCallback callback) {
        // Same pipeline and status rules as loadBuyerCollections, against the seller-collection
        // endpoint; failures are only logged.
        return ApiClient.getInstance().getApiService().getMyCollectionAsSeller(rows, offset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<MyCollectionAsSellerModel>>() {
                    @Override
                    public void onError(Throwable e) {
                        logError(context, e);
                    }

                    @Override
                    public void onNext(BaseBean<MyCollectionAsSellerModel> bean) {
                        if (bean.getStatus().equals("1")) {
                            callback.onSuccess(bean.getResult());
                        } else {
                            ApiErrorHandler.showError(MyListManager.this.context, bean);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    //获取我的报价列表
    public Subscription loadOffers(final Context context, int rows, int offset, final OfferCallback callback) {
        // Same pipeline and status rules as loadBuyerCollections, against the offer endpoint;
        // failures are only logged.
        return ApiClient.getInstance().getApiService().getMyOffer(rows, offset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<MyOfferModel>>() {
                    @Override
                    public void onError(Throwable e) {
                        logError(context, e);
                    }

                    @Override
                    public void onNext(BaseBean<MyOfferModel> bean) {
                        if (bean.getStatus().equals("1")) {
                            callback.onSuccess(bean.getResult());
                        } else {
                            ApiErrorHandler.showError(MyListManager.this.context, bean);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    //获取采购数据列表
    public Subscription loadPurchases(final Context context, int rows, int offset, final PurchaseCallback callback) {
        // Unlike the three loads above, a transport failure here also reaches the caller through
        // PurchaseCallback.onError.
        return ApiClient.getInstance().getApiService().getMyPurchase(rows, offset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<MyPurchaseModel>>() {
                    @Override
                    public void onError(Throwable e) {
                        if (ApkUtil.isDebuggable(context)) {
                            Log.d("WodeListManager", e.getMessage());
                        }
                        // Runs after the debug log and on the main thread. A response whose status
                        // is not "1" does not call onError; it only goes to ApiErrorHandler.
                        callback.onError();
                    }

                    @Override
                    public void onNext(BaseBean<MyPurchaseModel> bean) {
                        if (bean.getStatus().equals("1")) {
                            callback.onSuccess(bean.getResult());
                        } else {
                            ApiErrorHandler.showError(MyListManager.this.context, bean);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    //获取供应数据列表
    public Subscription loadSupplies(final Context context, int rows, int offset, final SupplyCallback callback) {
        // Mirrors loadPurchases: a transport failure is logged and then reported through
        // SupplyCallback.onError.
        return ApiClient.getInstance().getApiService().getMySupply(rows, offset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<MySupplyModel>>() {
                    @Override
                    public void onError(Throwable e) {
                        if (ApkUtil.isDebuggable(context)) {
                            Log.d("WodeListManager", e.getMessage());
                        }
                        callback.onError();
                    }

                    @Override
                    public void onNext(BaseBean<MySupplyModel> bean) {
                        if (bean.getStatus().equals("1")) {
                            callback.onSuccess(bean.getResult());
                        } else {
                            ApiErrorHandler.showError(MyListManager.this.context, bean);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Success-only callback; callers of loadBuyerCollections get no signal on failure.
     */
    public interface BuyerCollectionCallback {
        void onSuccess(MyCollectionAsBuyerModel result);
    }

    public interface SellerCollectionCallback {
        void onSuccess(MyCollectionAsSellerModel result);
    }

    public interface OfferCallback {
        void onSuccess(MyOfferModel result);
    }

    /**
     * onError covers only transport or parsing failures, not a response whose status is not "1".
     */
    public interface PurchaseCallback {
        void onSuccess(MyPurchaseModel result);

        void onError();
    }

    public interface SupplyCallback {
        void onSuccess(MySupplyModel result);

        void onError();
    }
}
