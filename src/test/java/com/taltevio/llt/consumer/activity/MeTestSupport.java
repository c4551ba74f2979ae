package com.taltevio.llt.consumer.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.taltevio.llt.backend.Backend;
import com.taltevio.llt.consumer.AppTestSupport;
import com.taltevio.llt.consumer.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the Me-tab tests: the stand-in from its seed, the Me tab as the user reaches it, the
 * screen a click started, typing.
 */
final class MeTestSupport {

    private MeTestSupport() {
    }

    /** The stand-in restarted from its seed, for a test that changes a seed member. */
    static void seedBackend() {
        Backend.stop();
        AppTestSupport.startBackend();
    }

    /** The launcher's screen with the Me tab chosen and its requests answered. */
    static MainActivity startOnMeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        main.findViewById(R.id.my_page).performClick();
        AppTestSupport.settle();
        return main;
    }

    static View me(MainActivity main) {
        return main.baseFragmentHashMap.get(2).getView();
    }

    /** Starts the screen that the last click on from started, with its intent. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        AppTestSupport.settle();
        return controller;
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        AppTestSupport.settle();
    }

    static List<String> texts(Activity screen) {
        return AppTestSupport.texts(screen.getWindow().getDecorView());
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A code of the same length that differs from the one sent. */
    static String wrong(String code) {
        return (char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1);
    }
}
