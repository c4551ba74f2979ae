/*
 * Shows the user's orders as two swipeable tabs, meeting room and property repair, by binding a
 * TabLayout to a ViewPager. The title list gives both the tab labels and the page count.
 * MyFragmentAdapter builds each page's fragment on first request and caches it in mListFragment by
 * position, returning the cached instance after that.
 */
package com.taltevio.llt.consumer.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.fragment.MeetingFragmet;
import com.taltevio.llt.consumer.fragment.PropertyOrder;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.activity.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的订单
 *
 * 
 */
public class MyOrderActivity extends BaseActivity {
	private TabLayout mTabLayout;
	private ViewPager mViewPager;
	private HashMap<Integer, BaseFragment> mListFragment;
	private TextView tv_tittle;
	private List<String> mlistTittle = null;

	@Override
	protected void onCreate(Bundle savedInstanceState, String TAG) {
		setContentView(R.layout.my_order);
	}

	@Override
	protected void findView() {
		mlistTittle = new ArrayList<String>();
		mlistTittle.add("会议室");
		mlistTittle.add("物业报修");
		mTabLayout = (TabLayout) findViewById(R.id.tb);
		mViewPager = (ViewPager) findViewById(R.id.vp);
		mViewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), mlistTittle));
		mTabLayout.setupWithViewPager(mViewPager);
		mListFragment = new HashMap<Integer, BaseFragment>();
		tv_tittle = (TextView) findViewById(R.id.tv_tittle);
		tv_tittle.setText("我的订单");
		// The cast expects TabLayout's first child to be the LinearLayout holding the tabs; a
		// middle divider draws a vertical line between the two tabs, inset by 20 pixels.
		LinearLayout linearLayout = (LinearLayout) mTabLayout.getChildAt(0);
		linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		linearLayout.setDividerDrawable(ContextCompat.getDrawable(MyOrderActivity.this, R.drawable.layout_divider_vertical));
		linearLayout.setDividerPadding(20);
	}

	@Override
	protected void initialize() {
	}

	private class MyFragmentAdapter extends FragmentStatePagerAdapter {
		/**
		 * Holds the fragment most recently looked up or built; each getItem call overwrites it.
		 */
		private BaseFragment mfragment;
		private List<String> mtittle = null;

		public MyFragmentAdapter(FragmentManager fm, List<String> mlist) {
			super(fm);
			this.mtittle = mlist;
		}

		@Override
		public Fragment getItem(int pos) {
			return initFragmet(pos);
		}

		/**
		 * Looks in the cache first; on a miss, position 0 builds MeetingFragmet and 1 builds
		 * PropertyOrder. Asking for position 0 twice returns the same instance, and a position
		 * other than 0 or 1 returns null.
		 */
		private Fragment initFragmet(int pos) {
			mfragment = mListFragment.get(pos);
			if (mfragment == null) {
				switch (pos) {
				case 0:
					mfragment = new MeetingFragmet();
					mListFragment.put(pos, mfragment);
					break;
				case 1:
					mfragment = new PropertyOrder();
					mListFragment.put(pos, mfragment);
					break;
				}
			}
			return mfragment;
		}

		@Override
		public CharSequence getPageTitle(int pos) {
			return mtittle.get(pos);
		}

		@Override
		public int getCount() {
			// Page count follows the title list, so it is 2 here; adding a page needs both a title
			// and a case in initFragmet.
			return mtittle.size();
		}
	}
}
