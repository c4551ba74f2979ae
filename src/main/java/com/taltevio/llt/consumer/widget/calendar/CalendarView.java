/*
 * A month grid with weekday headers in row 0 and dates below. mMonth always holds the 1st of the
 * shown month. Drawing and hit-testing both place day d at cell (weekday of the 1st - 1) + d - 1
 * across seven columns. The selection is a list of at most one yyyyMMdd string, set by
 * setSelectedDates or by a tap. It is compared with key(day) of the shown month, so it is drawn
 * only while its month is on screen.
 */
package com.taltevio.llt.consumer.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 按月显示的日历：第一行是星期，下面六行是日期；点一天即选中它（单选），
 * 选中的日期以 yyyyMMdd 字符串保存。
 */
public class CalendarView extends View {
    /**
     * Sunday comes first, matching DAY_OF_WEEK - 1 as the column, where SUNDAY is 1.
     */
    private static final String WEEK = "日一二三四五六";
    /**
     * One header row plus six date rows. A 31-day month whose 1st is a Saturday runs over cells 6
     * to 36, which is six weeks.
     */
    private static final int ROWS = 7;
    private static final int COLOR_TEXT = 0xff333333;
    private static final int COLOR_WEEK = 0xff999999;
    private static final int COLOR_SELECTED = 0xff3f8ef5;

    /** 当前显示月份的 1 号 */
    private final Calendar mMonth = Calendar.getInstance();
    /**
     * getSelectedDates returns this same list, so callers see later changes.
     */
    private final List<String> mSelectedDates = new ArrayList<String>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnClickListener mListener;
    /**
     * The day under ACTION_DOWN, or 0 when the press was not on a date.
     */
    private int mDownDay;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeping day 1 makes DAY_OF_WEEK in onDraw and dayAt that of the month's first day.
        mMonth.set(Calendar.DAY_OF_MONTH, 1);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
    }

    /**
     * 选中 yyyyMMdd 这一天，并翻到它所在的月份。
     */
    public void setSelectedDates(String yyyyMMdd) {
        mSelectedDates.clear();
        mSelectedDates.add(yyyyMMdd);
        // Needs at least six leading digits; otherwise parseInt or substring throws. "20240315"
        // shows March 2024, since MONTH is zero-based. The day is used only for the selection.
        mMonth.set(Integer.parseInt(yyyyMMdd.substring(0, 4)), Integer.parseInt(yyyyMMdd.substring(4, 6)) - 1, 1);
        invalidate();
    }

    /** 选中的日期（yyyyMMdd），没选时为空列表 */
    public List<String> getSelectedDates() {
        return mSelectedDates;
    }

    public void setOnClickDate(OnClickListener listener) {
        mListener = listener;
    }

    /** 当前显示的月份，如 "2024年03月" */
    public String getDate() {
        // MONTH is zero-based, hence the + 1.
        return String.format(Locale.CHINA, "%d年%02d月", mMonth.get(Calendar.YEAR), mMonth.get(Calendar.MONTH) + 1);
    }

    public void setLastMonth() {
        // Calendar.add rolls the year, so January goes back to the previous December.
        mMonth.add(Calendar.MONTH, -1);
        invalidate();
    }

    public void setNextMonth() {
        mMonth.add(Calendar.MONTH, 1);
        invalidate();
    }

    /** 高度默认为宽度，每格近似正方形 */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // resolveSize keeps an exact height and caps an at-most height at the width.
        setMeasuredDimension(width, resolveSize(width, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / (float) ROWS;
        // ascent is negative, so subtracting the average of ascent and descent centres the text
        // vertically on y.
        float textOffset = (mPaint.ascent() + mPaint.descent()) / 2;
        mPaint.setColor(COLOR_WEEK);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK.substring(i, i + 1), (i + 0.5f) * cellWidth, cellHeight / 2 - textOffset, mPaint);
        }
        // If the 1st is a Wednesday (DAY_OF_WEEK 4), the offset is 3 and day 1 sits in column 3.
        int offset = mMonth.get(Calendar.DAY_OF_WEEK) - 1;
        int days = mMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            int cell = offset + day - 1;
            float x = (cell % 7 + 0.5f) * cellWidth;
            // With offset 3, day 10 is cell 12, so it lands in column 5 at row 1 + 1, centred at
            // 2.5 cell heights.
            float y = (cell / 7 + 1.5f) * cellHeight;
            if (mSelectedDates.contains(key(day))) {
                mPaint.setColor(COLOR_SELECTED);
                canvas.drawCircle(x, y, Math.min(cellWidth, cellHeight) * 0.4f, mPaint);
                // The day number is white on the circle; the next iteration resets the colour.
                mPaint.setColor(0xffffffff);
            } else {
                mPaint.setColor(COLOR_TEXT);
            }
            canvas.drawText(String.valueOf(day), x, y - textOffset, mPaint);
        }
    }

    /**
     * 按下和抬起落在同一天时选中这一天，回调的月份从 1 开始。
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownDay = dayAt(event.getX(), event.getY());
                // Returning false off a date declines the gesture, so no ACTION_UP arrives for it.
                return mDownDay > 0;
            case MotionEvent.ACTION_UP:
                // Sliding to another cell or off the grid before lifting selects nothing.
                if (mDownDay > 0 && mDownDay == dayAt(event.getX(), event.getY())) {
                    mSelectedDates.clear();
                    mSelectedDates.add(key(mDownDay));
                    invalidate();
                    if (mListener != null) {
                        mListener.onClickDateListener(mMonth.get(Calendar.YEAR), mMonth.get(Calendar.MONTH) + 1, mDownDay);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** (x, y) 处是当月第几天，不是日期格时返回 0 */
    private int dayAt(float x, float y) {
        // With a 700x700 view, cells are 100px. A touch at (350, 250) gives row 2 and column 3;
        // with offset 3, day = 7 + 3 - 3 + 1 = 8.
        int row = (int) (y / (getHeight() / (float) ROWS));
        int column = (int) (x / (getWidth() / 7f));
        int day = (row - 1) * 7 + column - (mMonth.get(Calendar.DAY_OF_WEEK) - 1) + 1;
        // Row 0 is the header. Cells before the 1st or after the last day give 0.
        return row >= 1 && column < 7 && day >= 1 && day <= mMonth.getActualMaximum(Calendar.DAY_OF_MONTH) ? day : 0;
    }

    private String key(int day) {
        // Locale.US keeps the digits ASCII; year 2024, month 3 and day 5 give "20240305".
        return String.format(Locale.US, "%04d%02d%02d", mMonth.get(Calendar.YEAR), mMonth.get(Calendar.MONTH) + 1, day);
    }

    public interface OnClickListener {
        void onClickDateListener(int year, int month, int day);
    }
}
