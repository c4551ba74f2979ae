package com.taltevio.llt.consumer.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.taltevio.llt.backend.Backend;
import com.taltevio.llt.consumer.AppTestSupport;
import com.taltevio.llt.consumer.HomeShopSteps;
import com.taltevio.llt.consumer.R;

import org.robolectric.shadows.ShadowToast;

/**
 * Helpers of the Me-tab tests: the stand-in from its seed, the Me tab as the user reaches it,
 * typing.
 */
final class MeTestSupport {

    private MeTestSupport() {
    }

    /** The stand-in restarted from its seed, for a test that changes a seed member. */
    static void seedBackend() {
        // The backend is stopped first, so a member changed by an earlier test returns to its
        // seed.
        Backend.stop();
        AppTestSupport.startBackend();
    }

    /** The launcher's screen with the Me tab chosen and its requests answered. */
    static MainActivity startOnMeTab() {
        MainActivity main = HomeShopSteps.main();
        main.findViewById(R.id.my_page).performClick();
        // Settling answers the requests the Me tab makes before the test reads it.
        AppTestSupport.settle();
        return main;
    }

    static View me(MainActivity main) {
        // Key 2 holds the Me tab fragment.
        return main.baseFragmentHashMap.get(2).getView();
    }

    /**
     * Typing only sets the text. Nothing is sent until a click.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // The reply is handled before the caller reads a toast or isFinishing.
        AppTestSupport.settle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
