/*
 * GuideAdapter serves ImageViews from lists. initView builds one center-cropped ImageView per
 * drawable id in images. The adapter adds and removes those same views as pages come and go.
 * Clicking the last page opens MyActivity and finishes this activity.
 */
package com.telnonia.android.luncher;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telnonia.android.main.activity.MyActivity;
import com.telnonia.android.utils.IntentUtils;

import java.util.ArrayList;

/**
 * 引导页
 *
 */
public class GuideActivity_old extends Activity {
	
	private ViewPager viewPager;
	private ArrayList<ImageView> lists;
	
	private Integer[] images = {};
	
	@Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    } 
	
	private void initView() {
		
		// Each page keeps one ImageView for its whole life; the adapter reuses these views and
		// never creates new ones.
		lists = new ArrayList<ImageView>();
		for ( int i=0; i<images.length; i++ ) {
			
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setImageResource(images[i]);
			lists.add(imageView);
		}
	}
	
    /**
     * ViewPager适配器
	 *
     */
    private class GuideAdapter extends PagerAdapter {

    	private int count;
        @Override
        public int getCount() {
        	
        	// count is cached here and read by instantiateItem to recognise the last page.
        	count = lists!=null ? lists.size() : 0;
        	return count;
        }

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removing the view on destroy lets instantiateItem add it again later; otherwise the
			// view would still have a parent.
			container.removeView(lists.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so identity comparison is
			// enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(lists.get(position));
			
			if ( position == count-1 ) {
				
				lists.get(position).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// For 3 images, count is 3, and only position 2 gets this listener.
						IntentUtils.startActivity(GuideActivity_old.this, MyActivity.class, null);
						finish();
					}
				}); 
			}
			
			return lists.get(position);
		} 
    }
}
