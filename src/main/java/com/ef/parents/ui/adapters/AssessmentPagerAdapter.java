/*
 * Pages through a list of views that already exist. instantiateItem adds the view at a position to
 * the pager and returns that view as the page key, and destroyItem removes it again. setData
 * replaces the whole list and notifies the pager.
 */
package com.ef.parents.ui.adapters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class AssessmentPagerAdapter extends PagerAdapter {

  private List<View> viewList;

  public AssessmentPagerAdapter() {
    this.viewList = new ArrayList<>();
  }

  @Override public Object instantiateItem(ViewGroup container, int position) {
    View view = viewList.get(position);
    container.addView(view);
    return view;
  }

  @Override public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override public int getCount() {
    return viewList.size();
  }

  @Override public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  /**
   * Returning POSITION_NONE makes the pager drop and rebuild every page after
   * notifyDataSetChanged, so views passed to setData appear even at positions whose page count did
   * not change.
   */
  @Override public int getItemPosition(Object object) {
    return POSITION_NONE;
  }

  /**
   * Null or empty input leaves the pager with zero pages.
   */
  public void setData (@Nullable List<View> data) {
    viewList.clear();
    if(data != null && !data.isEmpty()){
      viewList.addAll(data);
    }
    notifyDataSetChanged();
  }

  @NonNull public List<View> getData () {
    if(viewList == null){
      viewList = new ArrayList<>();
    }
    return viewList;
  }
}
