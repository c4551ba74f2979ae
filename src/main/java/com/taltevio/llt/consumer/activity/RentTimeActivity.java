/*
 * Shows the rental time slots for one day as an expandable list and sends the selected slots as a
 * meeting-room query. The starting intent's extras supply the day prefix, the display text and an
 * optional saved selection. A click on the consult button turns each selected slot into a start
 * string and an end string, held in two parallel lists. The ListenerBiz callback then either
 * resets the list when no room is free, or passes the day, the response, the adapter's selection
 * map and both lists on to MeetingRentActivity.
 */
package com.taltevio.llt.consumer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.adapter.RentTimeExpandableListAdapter;
import com.taltevio.llt.consumer.biz.ListenerBiz;
import com.taltevio.llt.consumer.constants.ConstantBean;
import com.taltevio.llt.consumer.model.RentMeetingResponse;
import com.taltevio.llt.consumer.model.RentTimeChild;
import com.taltevio.llt.consumer.model.SerializableMap;
import com.taltevio.llt.consumer.utils.ToastUtil;
import com.taltevio.llt.consumer.utils.Utils;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RentTimeActivity extends BaseActivity implements View.OnClickListener, OnHttpListener {

    private TextView tv_tittle;
    private TextView rent_time;
    private ImageView rent_next;
    private ImageView rent_previous;
    private ExpandableListView rent_expandlist;
    private Button rent_consult;
    private List<String> groupData;
    /**
     * Children of each group, keyed by group index. They come from the "map" extra when one is
     * passed in, and otherwise are the default slots from ConstantBean.
     */
    private Map<Integer, List<RentTimeChild>> childData;
    private RentTimeExpandableListAdapter myAdapter;
    private ListenerBiz mListenerBiz;
    private RentMeetingResponse mResponse;

    private String datatitle;
    private String format_data;
    private Map<String,List<String>> selectDataSource;

    /**
     * Parallel lists: entry i of each comes from the same selected slot. onClick fills them and
     * onResponse reads them again, so they must stay untouched between the request and its answer.
     */
    ArrayList<String> startTimeList = new ArrayList<>();
    ArrayList<String> endTimeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.activity_rent_time);
    }

    @Override
    protected void findView() {
        tv_tittle = (TextView) findViewById(R.id.tv_tittle);
        rent_previous =(ImageView) findViewById(R.id.rent_previous);
        rent_time = (TextView) findViewById(R.id.rent_time);
        rent_next =(ImageView) findViewById(R.id.rent_next);
        rent_expandlist = (ExpandableListView) findViewById(R.id.rent_expandlist);
        rent_consult = (Button) findViewById(R.id.rent_consult);
        rent_consult.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        tv_tittle.setText("租用时间段");

        // The extras are read without a null check, so this screen must be started with a bundle
        // that carries "data" and "format_data".
        Bundle bundle = getIntent().getExtras();
        datatitle = bundle.getString("data");
        format_data = bundle.getString("format_data");
        if (bundle.containsKey("map")){
            SerializableMap serializableMap = (SerializableMap) bundle.getSerializable("map");
            childData = serializableMap.getMap();
        }else{
            childData = ConstantBean.getRentTimeChild();
        }

        rent_time.setText(format_data);

        initAdapter();

        mListenerBiz = new ListenerBiz(this);
        mListenerBiz.setHttpListener(this);
    }

    private void initAdapter() {
        myAdapter = new RentTimeExpandableListAdapter(RentTimeActivity.this, ConstantBean.getRentTime(), childData);
        rent_expandlist.setGroupIndicator(null);
        rent_expandlist.setAdapter(myAdapter);
        // Only the first group starts expanded, and the group indicator arrow is hidden.
        rent_expandlist.expandGroup(0);
    }

    @Override
    public void onClick(View v) {
        ArrayList<RentTimeChild> dataSource = myAdapter.getDataSource();

        // Both lists are cleared first so that repeated clicks do not add slots from an earlier
        // submit.
        startTimeList.clear();
        endTimeList.clear();
        for (int i = 0; i < dataSource.size(); i ++){
            if (dataSource.get(i).isClick() == 2){//已选
                spiltTime(dataSource.get(i).getRentTime());
            }
        }
        // With no slot selected nothing is sent; the user is asked to pick a time.
        if (startTimeList.isEmpty()){
            ToastUtil.show(this, "请选择租赁时间");
            return;
        }
        showMyProgressDialog(false);
        mListenerBiz.rentMeeting(startTimeList,endTimeList);
    }

    /**
     * Expects a slot label of the form "HH:mm - HH:mm"; a label without a colon adds nothing. With
     * datatitle "D" and label "09:00 - 10:30", the start becomes "D" + "0900" + "00" = "D090000"
     * and the end becomes "D103000".
     */
    private void spiltTime(String rentTime) {
        if (rentTime.contains(":")){
            String[] split = rentTime.split(" - ");
            String startTime = datatitle+split[0].replace(":","")+"00";
            String endTime = datatitle+split[1].replace(":","")+"00";

            startTimeList.add(startTime);
            endTimeList.add(endTime);

        }


    }

    @Override
    public void onResponse(Object object, int requstCode) {
        dismissMyProgressDialog();
        if (object instanceof RentMeetingResponse){
            mResponse = (RentMeetingResponse)object;
            if (Utils.isCollectionEmpty(mResponse.getList())){
                ToastUtil.show(this, "您选择的时间段内没有可以租用的会议室，请重新选择");
                // No room is free for the chosen slots, so the adapter is reloaded with the
                // ConstantBean default groups and children.
                myAdapter.updata(ConstantBean.getRentTime(),ConstantBean.getRentTimeChild());
            }else{
                Intent intent = new Intent(RentTimeActivity.this,MeetingRentActivity.class);
                SerializableMap map = new SerializableMap();
                // The adapter's selection map is passed under "map", the same key initialize
                // reads, so the selection can be restored when this screen is started again with
                // it.
                map.setMap(myAdapter.getMapDataSource());
                Bundle bundle = new Bundle();
                bundle.putString("rentTime",datatitle);
                bundle.putSerializable("data",mResponse);
                bundle.putSerializable("map", map);
                bundle.putStringArrayList("start_time",startTimeList);
                bundle.putStringArrayList("end_time",endTimeList);
                // If a MeetingRentActivity is already in the task, the activities above it are
                // closed before it receives this intent.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onFailure(String error, int errorNo, int requstCode) {
        // The progress dialog shown in onClick is dismissed on failure as well as in onResponse.
        dismissMyProgressDialog();
        ToastUtils.showLongTost(this,error);
    }
}
