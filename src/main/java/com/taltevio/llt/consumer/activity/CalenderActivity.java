/*
 * Lets the user pick a rental date on a month calendar and passes it on to RentTimeActivity. An
 * incoming bundle may preselect a date string and carry a SerializableMap. That date is marked in
 * the calendar and is also formatted into reserve_date, which later taps on days overwrite. The
 * arrow buttons page the calendar and re-read its month caption. The confirm item forwards the
 * first selected date, the formatted text and the map.
 */
package com.taltevio.llt.consumer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.model.SerializableMap;
import com.taltevio.llt.consumer.utils.ToastUtil;
import com.taltevio.llt.consumer.widget.CommenItem;
import com.taltevio.llt.consumer.widget.calendar.CalendarView;
import com.kanguo.library.activity.BaseActivity;

import java.util.List;

/**
 * Description:选择日期
 */
public class CalenderActivity extends BaseActivity implements View.OnClickListener {
    private CalendarView mCalendarView;
    private TextView mTextSelectMonth;
    private ImageButton mLastMonthView; //上一月按钮
    private ImageButton mNextMonthView; //下一月按钮
    private TextView tv_title;
    private String reserve_date;
    private Bundle mBundle;
    private SerializableMap map;
    private CommenItem calendar_data;

    @Override
    protected void onCreate(Bundle savedInstanceState, String action) {
        setContentView(R.layout.activity_calendar);
    }

    @Override
    protected void findView() {
        tv_title = (TextView) findViewById(R.id.tv_tittle);
        mTextSelectMonth = (TextView) findViewById(R.id.txt_select_month);
        mLastMonthView = (ImageButton) findViewById(R.id.img_select_last_month);
        mNextMonthView = (ImageButton) findViewById(R.id.img_select_next_month);
        mCalendarView = (CalendarView) findViewById(R.id.calendarView);
        calendar_data = (CommenItem) findViewById(R.id.calendar_data);
        mLastMonthView.setOnClickListener(this);
        mNextMonthView.setOnClickListener(this);
        calendar_data.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        tv_title.setText("日期");
        mBundle = getIntent().getExtras();
        if (mBundle != null) {
            // When extras exist, rentTime must be present and at least eight characters long,
            // because characters 4–5 are read as the month and 6–7 as the day. Without extras,
            // reserve_date stays null until a day is tapped.
            String rentTime = (String) mBundle.getSerializable("rentTime");
            //格式化选中的月日
            reserve_date = rentTime.substring(4, 6) + "月" + rentTime.substring(6, 8) + "日";
            mCalendarView.setSelectedDates(rentTime);
            map = (SerializableMap) mBundle.getSerializable("map");
        }
        calendar_data.initView(true, true, "租用时间段", null, 0, R.mipmap.next);
        initCalenderView();
    }

    private void initCalenderView() {
        mCalendarView.setOnClickDate(new CalendarView.OnClickListener() {
            @Override
            public void onClickDateListener(int year, int month, int day) {
                String mydate = "";
                // Pads month and day to two digits so the text has the same form as the one built
                // from rentTime; month 3 and day 7 give 03月07日.
                if (month < 10) mydate = mydate + "0";
                mydate = mydate + month + "月";
                if (day < 10) mydate = mydate + "0";
                mydate = mydate + day + "日";
                reserve_date = mydate;
            }
        });
        //初始化时间
        mTextSelectMonth.setText(mCalendarView.getDate());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_select_last_month:
                mCalendarView.setLastMonth();
                mTextSelectMonth.setText(mCalendarView.getDate());
                break;
            case R.id.img_select_next_month:
                mCalendarView.setNextMonth();
                mTextSelectMonth.setText(mCalendarView.getDate());
                break;
            case R.id.calendar_data:
                List<String> selectedDates = mCalendarView.getSelectedDates();
                // With nothing selected the user only gets a toast and stays on this screen;
                // otherwise only the first entry of the selection is sent as data.
                if (selectedDates == null || selectedDates.size() == 0) {
                    ToastUtil.show(CalenderActivity.this, "请选择租赁日期");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("data", selectedDates.get(0));
                    bundle.putString("format_data", reserve_date);
                    // The map is forwarded only when the incoming bundle held one, so
                    // RentTimeActivity gets no map key otherwise.
                    if (map != null) {
                        bundle.putSerializable("map", mBundle.getSerializable("map"));
                    }
                    startIntent(RentTimeActivity.class, bundle);
                }
                break;
        }
    }
}
