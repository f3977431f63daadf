/*
 * Pages a fixed list of ready-made views. Each page's key object is the view itself, and views are
 * added to and removed from the container as the pager asks.
 */
package com.galnelia.yyb.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 页面View列表的PagerAdapter
 */
public class ViewPagerAdapter extends PagerAdapter {
    private ArrayList<View> mViewList;

    public ViewPagerAdapter(ArrayList<View> viewList) {
        mViewList = viewList;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds only because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is added to the container as it is. A view whose parent is another container
        // cannot be added here.
        View view = mViewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object passed in is the view returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
    }
}
