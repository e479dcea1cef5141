/*
 * Builds the home screen from a ViewPager and a tab host that mirror each other, so a tab change
 * moves the pager and a swipe selects the tab. initView reads a stored millisecond time from
 * UserUtis and turns the time since then into whole days. It builds the pager adapter with 1 when
 * fewer than 4 days have passed, and with 2 otherwise or when nothing is stored. One tab is added
 * per adapter page. Back presses go first to the fragment registered through onSelectedFragment,
 * then to the fragment back stack, then to the default handling.
 */
package com.solratix.jin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.solratix.jin.adapter.MainTabFragmentAdapter;
import com.solratix.jin.base.BaseActivity;
import com.solratix.jin.fragment.BackHandleFragment;
import com.solratix.jin.fragment.BackHandleInterface;
import com.solratix.jin.utils.UserUtis;
import com.solratix.jin.view.FragmentTabHost;

/**
 * 主页界面
 */
public class MainActivity extends BaseActivity implements BackHandleInterface {

	private FragmentTabHost mTabHost;
	private ViewPager mViewPager;
	private BackHandleFragment backHandleFragment;
	/**
	 * Tab ids are the tab indexes as strings, so the current tab index is also the page index to
	 * show.
	 */
	private TabHost.OnTabChangeListener mOnTabChangeListener = new TabHost.OnTabChangeListener() {
		@Override
		public void onTabChanged(String tabId) {
			if (mViewPager != null) {
				mViewPager.setCurrentItem(mTabHost.getCurrentTab());
			}
		}
	};
	private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			if (mTabHost != null) {
				mTabHost.setCurrentTab(position);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mViewPager = findViewById(R.id.main_container);
		mTabHost = findViewById(R.id.tabhost);
		initView();

	}

	public void initView(){

			MainTabFragmentAdapter fadapter=null;
			String data=UserUtis.getTime();
			// An empty stored value becomes 0, though the empty case is decided below without
			// using days.
			long lastTime=data.equals("")?0:Long.parseLong(data);
			// Integer division drops the fraction: 3.9 days of elapsed milliseconds gives 3, which
			// is under 4 and picks the adapter built with 1.
			long days=(System.currentTimeMillis()-lastTime)/ (1000 * 60 * 60 * 24); // 天
			if (data.equals("")){
				fadapter=new MainTabFragmentAdapter(getSupportFragmentManager(),2);
			}else {
				if (days<4){
					fadapter=new MainTabFragmentAdapter(getSupportFragmentManager(),1);
				}else {
					fadapter=new MainTabFragmentAdapter(getSupportFragmentManager(),2);
				}
			}
		mViewPager.setAdapter(fadapter);
		mViewPager.setOffscreenPageLimit(4);
		mTabHost.setup(this, getSupportFragmentManager(), R.id.main_container);
		// One tab per adapter page; each gets the plain Fragment class and no arguments, while the
		// pages themselves come from the pager adapter.
		for (int i = 0; i < fadapter.getCount(); i++){
			mTabHost.addTab(mTabHost.newTabSpec(String.valueOf(i)).
					setIndicator(getTabView(i)), Fragment.class, null);
		}
		mTabHost.setOnTabChangedListener(mOnTabChangeListener);
		mViewPager.addOnPageChangeListener(mOnPageChangeListener);
		mViewPager.setCurrentItem(0);
	}

	/**
	 * Only indexes 0 and 1 get a name and an icon; any other index returns the inflated item with
	 * its layout defaults.
	 */
	private View getTabView(int index) {
		String[] tabName=new String[]{"首页","资讯"};
		View view = getLayoutInflater().inflate(R.layout.main_tab_item, null);
		TextView nameView = view.findViewById(R.id.tab_name);
		ImageView iconView = view.findViewById(R.id.tab_icon);
		switch (index) {
			case 0:
				iconView.setImageResource(R.drawable.main_tab_brand_selector);
				nameView.setText(tabName[0]);
				break;
			case 1:
				iconView.setImageResource(R.drawable.main_tab_coupon_selector);
				nameView.setText(tabName[1]);
				break;
		}
		return view;

	}

	@Override
	public void onSelectedFragment(BackHandleFragment backFragment) {
		this.backHandleFragment = backFragment;
	}

	@Override
	public void onBackPressed() {
		// The registered fragment gets the first chance. Only when none is registered, or it
		// returns false, does the back stack pop, and with an empty stack the default back
		// handling runs.
		if (backHandleFragment == null || !backHandleFragment.onBackPressed()) {
			if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
				super.onBackPressed();
			} else {
				getSupportFragmentManager().popBackStack();
			}
		}
	}
}
