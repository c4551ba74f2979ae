/*
 * Builds MeActivity on its own, with no Backend started, and checks that its layout carries the
 * order, feedback, review, cache and version rows.
 */
package com.taltevio.llt.consumer.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.taltevio.llt.consumer.AppTestSupport.texts;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MeActivityTest {

    @Test
    public void opensOnTheMeLayoutWithItsRows() {
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        assertTrue(texts(me).containsAll(Arrays.asList("我的订单", "服务反馈", "我的评价", "意见反馈", "清除缓存", "应用版本")));
    }
}
