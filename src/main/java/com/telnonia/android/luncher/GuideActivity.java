/*
 * Full-screen, swipeable guide pager. onCreate joins the indicator and the ViewPager through
 * IndicatorViewPager and installs the anonymous adapter. The adapter gives one tab view and one
 * image page per entry in images. getCount caches the page count, and getViewForPage reads that
 * cache to find the last page. Tapping the last page opens HomeActivity and closes the guide.
 */
package com.telnonia.android.luncher;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tianrun.indicator.view.indicator.Indicator;
import com.tianrun.indicator.view.indicator.IndicatorViewPager;
import com.telnonia.android.R;
import com.telnonia.android.main.activity.HomeActivity;
import com.telnonia.android.utils.IntentUtils;

public class GuideActivity extends FragmentActivity 
{
	private IndicatorViewPager indicatorViewPager;
	private LayoutInflater inflate;
	
	private int[] images = new int[] { R.mipmap.app_guide1, R.mipmap.app_guide2, R.mipmap.app_guide3, R.mipmap.app_guide4 };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// The theme is set before setContentView so the inflated layout uses it.
		setTheme(R.style.NoTitleBar);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.app_guide_activity);
		
		ViewPager viewPager = (ViewPager) findViewById(R.id.guide_viewPager);
		
		Indicator indicator = (Indicator) findViewById(R.id.guide_indicator);

		indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
		// Uses the application context, and the adapter reads this field, so it must be set before
		// setAdapter.
		inflate = LayoutInflater.from(getApplicationContext());
		indicatorViewPager.setAdapter(adapter);
	}

	/**
	 * The field initializer runs before onCreate, so the adapter exists by the time setAdapter is
	 * called.
	 */
	private IndicatorViewPager.IndicatorPagerAdapter adapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {
		private int count;

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			if (convertView == null) {
				// Every tab uses the same layout, and position is ignored, so a recycled view is
				// returned unchanged.
				convertView = inflate.inflate(R.layout.tab_guide, container, false);
			}
			return convertView;
		}

		@Override
		public View getViewForPage(int position, View convertView,ViewGroup container) {
			if (convertView == null) {
				convertView = new View(getApplicationContext());
				// Each page fills the pager.
				convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
			convertView.setBackgroundResource(images[position]);
			// Only the last page gets a click listener; a recycled view loses it. With 4 images,
			// count is 4, so this is position 3.
			if (position == count-1) {
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// finish() removes the guide from the back stack, so Back from
						// HomeActivity does not return here.
						IntentUtils.startActivity(GuideActivity.this, HomeActivity.class, null);
						
						finish();
					}
				});
			} else {
				convertView.setOnClickListener(null);
			}
			return convertView;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the ViewPager drop and rebuild every page whenever the data set
			// is reported changed.
			return PagerAdapter.POSITION_NONE;
		}

		@Override
		public int getCount() {
			// The result is stored in count as well as returned, because getViewForPage compares
			// against it.
			count = images != null ? images.length : 0;
			return count;
		}
	};
}
