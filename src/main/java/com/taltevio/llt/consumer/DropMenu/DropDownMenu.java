/*
 * Builds a filter bar: a row of equal-width tab labels, a divider, and a frame that holds the
 * caller's content view with a dimming mask and one shared option list stacked over it.
 * setDropDownMenu must run before any tab is tapped, because it fills mOptions and mSelected,
 * which open and the row click read by tab index. Tapping a tab loads that tab's options into the
 * shared list. Choosing a row records its position, puts its text on the tab, collapses the list
 * and only then calls the listener. mOpenTab is the one piece of state that open, close, colorTabs
 * and the row click all go by.
 */
package com.taltevio.llt.consumer.DropMenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 筛选下拉菜单：顶部一排标签，内容 View 在标签下面。点标签在内容上方展开它的选项列表
 * （再点一次或点遮罩收起），选中一项后标签显示该项并通知监听器。
 */
public class DropDownMenu extends LinearLayout {
    private static final int COLOR_TEXT = 0xff333333;
    /**
     * Text colour of the tab whose list is open; colorTabs gives every other tab COLOR_TEXT.
     */
    private static final int COLOR_OPEN = 0xff3f8ef5;

    private final LinearLayout mTabs;
    private final FrameLayout mContainer;
    private final View mMask;
    private final ListView mList;
    /**
     * One options array per tab, in header order; index i belongs to the i-th child of mTabs.
     */
    private final List<String[]> mOptions = new ArrayList<String[]>();
    /**
     * Chosen position per tab, or -1 for none; it is sized to the header count in setDropDownMenu
     * and is null until that runs.
     */
    private int[] mSelected;
    /** 展开的标签，-1 表示收起 */
    private int mOpenTab = -1;
    private OnDefultMenuSelectListener mListener;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        mTabs = new LinearLayout(context);
        mTabs.setBackgroundColor(Color.WHITE);
        // The tab row is 44dp converted with the display density, e.g. 132 px at density 3.
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (44 * density)));
        View line = new View(context);
        line.setBackgroundColor(0xffe5e5e5);
        // The divider is at least 1 px high, because (int) density gives 0 when density is below
        // 1.
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));
        mContainer = new FrameLayout(context);
        // Height 0 with weight 1 gives the container all the height left below the tabs and the
        // divider.
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        mMask = new View(context);
        mMask.setBackgroundColor(0x88000000);
        mMask.setVisibility(GONE);
        mMask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        mList = new ListView(context);
        mList.setBackgroundColor(Color.WHITE);
        mList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mList.setVisibility(GONE);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Copied before close() resets mOpenTab to -1, because the listener call after
                // close still needs the tab index.
                int tab = mOpenTab;
                String text = mOptions.get(tab)[position];
                mSelected[tab] = position;
                ((TextView) mTabs.getChildAt(tab)).setText(text);
                // Closing before notifying means the listener already sees the menu collapsed.
                close();
                if (mListener != null) {
                    mListener.onSelectDefaultMenu(tab, position, text);
                }
            }
        });
    }

    /**
     * 每个标签对应 menuData 里的一个 map："type_value" 为选项 String[]，"type_position" 为预选项
     * （-1 表示不选）；"type_key" 只有 2（列表）一种，不必读取。
     */
    public void setDropDownMenu(List<String> headers, List<HashMap<String, Object>> menuData, View contentView) {
        mTabs.removeAllViews();
        mOptions.clear();
        // headers decides the tab count. menuData needs at least as many maps, each with a
        // String[] under "type_value" and an Integer under "type_position"; otherwise get(i), the
        // casts or the unboxing throw.
        mSelected = new int[headers.size()];
        for (int i = 0; i < headers.size(); i++) {
            String[] options = (String[]) menuData.get(i).get("type_value");
            mOptions.add(options);
            mSelected[i] = (Integer) menuData.get(i).get("type_position");
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(COLOR_TEXT);
            // A preset position shows that option as the tab text, e.g. type_position 2 with
            // options {A, B, C} shows C; -1 keeps the header text.
            tab.setText(mSelected[i] >= 0 ? options[mSelected[i]] : headers.get(i));
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the open tab again toggles it shut; tapping another tab switches the
                    // list to that tab.
                    if (mOpenTab == index) {
                        close();
                    } else {
                        open(index);
                    }
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row.
            mTabs.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Children added later draw on top, so the list sits over the mask and the mask sits over
        // the content; clearing first lets a second call replace everything.
        mContainer.removeAllViews();
        mContainer.addView(contentView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The full-size mask takes the taps meant for the content while a list is open and closes
        // the list instead.
        mContainer.addView(mMask, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mContainer.addView(mList, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addMenuSelectListener(OnDefultMenuSelectListener listener) {
        mListener = listener;
    }

    private void open(int tab) {
        mOpenTab = tab;
        // Each opening gets a fresh adapter with this tab's options, because all tabs share the
        // one ListView.
        mList.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice, mOptions.get(tab)));
        if (mSelected[tab] >= 0) {
            mList.setItemChecked(mSelected[tab], true);
        }
        mList.setVisibility(VISIBLE);
        mMask.setVisibility(VISIBLE);
        colorTabs();
    }

    private void close() {
        // -1 means no tab is open, so colorTabs paints every tab COLOR_TEXT.
        mOpenTab = -1;
        mList.setVisibility(GONE);
        mMask.setVisibility(GONE);
        colorTabs();
    }

    private void colorTabs() {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            ((TextView) mTabs.getChildAt(i)).setTextColor(i == mOpenTab ? COLOR_OPEN : COLOR_TEXT);
        }
    }

    /**
     * mainPosition is the tab index, subPosition the option position within that tab, and menuText
     * that option's text.
     */
    public interface OnDefultMenuSelectListener {
        void onSelectDefaultMenu(int mainPosition, int subPosition, String menuText);
    }
}
