/*
 * Makes pager pages by reflection. getItem() builds a fresh instance of fragmentClass through its
 * no-argument constructor, and getCount() and getPageTitle() read titles.
 */
package com.dalvidor.du.mumingge.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * 每页都是同一个 Fragment 类的新实例, 页数和标题来自 titles.
 * 新建的 fragment 先交给 DealFragment 设置参数, 再创建它的 view.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private Class<? extends Fragment> fragmentClass;
    private String[] titles;
    private DealFragment dealFragment;

    public ViewPagerAdapter(FragmentManager fm, Class<? extends Fragment> fragmentClass) {
        // Only the visible page's fragment is resumed; the other pages stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentClass = fragmentClass;
    }

    /**
     * Both setTitles() and setDealFragment() must be called before the pager reads the adapter, or
     * getCount() and getItem() hit null.
     */
    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public void setDealFragment(DealFragment dealFragment) {
        this.dealFragment = dealFragment;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        try {
            fragment = fragmentClass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            // Any reflection failure, such as a missing or inaccessible no-argument constructor,
            // is rethrown as an unchecked exception.
            throw new RuntimeException(e);
        }
        dealFragment.onDeal(fragment, position);
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * 给每页新建的 fragment 设置参数.
     */
    public interface DealFragment {
        void onDeal(Fragment fragment, int position);
    }
}
