package com.taltevio.llt.consumer;

import android.os.Looper;
import android.widget.ListView;

import com.taltevio.llt.consumer.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Steps on the Home and Shop screens: the launcher's screen, a list scrolled before a pull, and the
 * requests the app sent.
 */
public final class HomeShopSteps {

    private HomeShopSteps() {
    }

    /** The launcher's screen with its requests answered. */
    public static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        return main;
    }

    /** Scrolls the list to the row, as a finger would before pulling it. */
    public static void scrollTo(ListView list, int row) {
        list.setSelection(row);
        // setSelection applies on a later layout pass, so the looper must run before any rows are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** How many requests the app has sent with the path (and fields) given (the biz layer logs each one). */
    public static int requests(String pathAndFields) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Counts every log line from any tag that contains the text. A path that is the prefix
            // of another path matches both.
            if (item.msg != null && item.msg.contains(pathAndFields)) {
                n++;
            }
        }
        return n;
    }
}
