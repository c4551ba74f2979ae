package com.taltevio.llt.consumer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.kanguo.library.http.OnHttpListener;
import com.taltevio.llt.consumer.AppTestSupport;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for the tests of the "more services" screens: following a started screen, a user's
 * pull at the end of a list, and a biz reply to compare the screens with.
 */
final class MoreServicesScreens {

    private MoreServicesScreens() {
    }

    /** The screen the activity started last. */
    static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("a screen was started", intent);
        return intent;
    }

    /** Starts the screen the intent names, with its extras, as the system would. */
    static Activity start(Intent intent) {
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            AppTestSupport.settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A finger pulled up on a list that shows its end: the load-more gesture. */
    static void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y - 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y - 200, 0));
        AppTestSupport.settle();
    }

    /** The reply to one biz request; a failure fails get(). */
    static final class Reply implements OnHttpListener {
        private Object data;
        private String failure;

        @Override
        public void onResponse(Object response, int requestCode) {
            data = response;
        }

        @Override
        public void onFailure(String message, int responseCode, int requestCode) {
            failure = message;
        }

        <T> T get(Class<T> type) {
            AppTestSupport.settle();
            if (failure != null) {
                throw new AssertionError(failure);
            }
            return type.cast(data);
        }

        /** The data, or null when the request failed (e.g. 500: nothing to list). */
        <T> T getOrNull(Class<T> type) {
            AppTestSupport.settle();
            return failure != null ? null : type.cast(data);
        }
    }
}
