package com.taltevio.llt.consumer.biz;

import com.taltevio.llt.backend.Backend;
import com.taltevio.llt.consumer.AppTestSupport;
import com.taltevio.llt.consumer.Replies;
import com.taltevio.llt.consumer.model.EvaluatorListModle;
import com.taltevio.llt.consumer.model.ListBean;
import com.taltevio.llt.consumer.model.PropertyRepairListItem;
import com.taltevio.llt.consumer.model.PropertyRoom;
import com.taltevio.llt.consumer.model.PropertyRoomResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PropertyBizTest {
    private final Replies replies = new Replies();
    private PropertyBiz biz;

    @Before
    public void setUp() {
        AppTestSupport.startBackend();
        biz = PropertyBiz.getNewBiz(RuntimeEnvironment.getApplication(), replies);
    }

    private List<ListBean> repairs() {
        biz.getPropertyRepairList("", 1, 10);
        return replies.ok(PropertyRepairListItem.class).list;
    }

    private ListBean firstIn(String state) {
        for (ListBean repair : repairs()) {
            if (repair.maintain_state.equals(state)) {
                return repair;
            }
        }
        throw new AssertionError("no repair in state " + state);
    }

    @Test
    public void aReportedRepairIsListedFirst() {
        AppTestSupport.signIn("13800000001", "123456");
        biz.propertyRepairRoomList();
        PropertyRoom room = replies.ok(PropertyRoomResponse.class).getList().get(1);
        String content = "窗户关不上 " + System.nanoTime();
        biz.propertyRepair(room.getId(), content);
        assertEquals(Boolean.TRUE, replies.ok(Boolean.class));

        ListBean newest = repairs().get(0);
        assertEquals(content, newest.maintain_content);
        assertEquals(room.getId(), newest.mansion_room_id);
        assertEquals("0", newest.maintain_state);
    }

    @Test
    public void onlyAFinishedRepairCanBeRatedAndItsMeanScoreIsListed() {
        Backend.stop();
        AppTestSupport.startBackend();
        String name = AppTestSupport.signIn("13800000001", "123456").name;
        biz.submitPropertyRepairEvaluate(firstIn("0").id, 5, 5, 5);
        assertEquals("维修完成后才能评价", replies.fails(400));

        String finished = firstIn("2").id;
        biz.submitPropertyRepairEvaluate(finished, 5, 4, 4);
        assertEquals(Boolean.TRUE, replies.ok(Boolean.class));
        ServerListBiz ratings = new ServerListBiz(RuntimeEnvironment.getApplication());
        ratings.setHttpListener(replies);
        ratings.getEvaluateList(1, 10);
        for (EvaluatorListModle.EvaluatoreItem item : replies.ok(EvaluatorListModle.class).list) {
            if (item.id.equals(finished)) {
                assertEquals(4.3f, item.maintain_score, 0.001f);
                assertEquals(name, item.member_name);
                return;
            }
        }
        throw new AssertionError("the rated repair is not listed");
    }
}
