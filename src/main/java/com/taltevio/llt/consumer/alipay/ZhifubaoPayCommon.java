package com.taltevio.llt.consumer.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付
 * <p>
 * The Alipay pay task blocks until the user leaves the Alipay screen, so it runs on a worker
 * thread; the result is reported on the main thread.
 */
public class ZhifubaoPayCommon {
    /**
     * The only resultStatus that means paid; 8000 (still processing), 6001 (cancelled) and the
     * rest are reported as not paid.
     */
    private static final String RESULT_STATUS_SUCCESS = "9000";

    private Activity mActivity;
    private IZhifubaoPayHandle mZhifubaoPayHandle;

    /**
     * The activity runs the pay task and posts the result to its main thread.
     */
    public ZhifubaoPayCommon(Activity activity) {
        mActivity = activity;
    }

    public void setZhifubaoPayHandle(IZhifubaoPayHandle handle) {
        mZhifubaoPayHandle = handle;
    }

    /**
     * @param orderInfo the signed order string from the server
     */
    public void pay(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(mActivity).payV2(orderInfo, true);
                // A null result counts as not paid.
                final boolean isSuccess = result != null && RESULT_STATUS_SUCCESS.equals(result.get("resultStatus"));
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The handle is read when the result arrives, so one set after pay() still
                        // gets it; with none set the result is dropped.
                        if (mZhifubaoPayHandle != null) {
                            mZhifubaoPayHandle.handlePayResult(isSuccess);
                        }
                    }
                });
            }
        }).start();
    }

    public interface IZhifubaoPayHandle {
        void handlePayResult(boolean isSuccess);
    }
}
