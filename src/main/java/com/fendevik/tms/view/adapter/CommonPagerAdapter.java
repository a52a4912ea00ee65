/*
 * Feeds a fixed list of BaseFragment pages to a FragmentPagerAdapter. The count, the page
 * fragments and the tab titles are all read from the same list, indexed by position.
 */
package com.fendevik.tms.view.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fendevik.tms.view.fragment.base.BaseFragment;

import java.util.List;

public class CommonPagerAdapter extends FragmentPagerAdapter {



    public final List<BaseFragment> fragments;

    /**
     * The context argument is not stored; the fragment list is kept as passed, not copied.
     */
    public CommonPagerAdapter(Context context, FragmentManager fm,
                              List<BaseFragment> fragments) {
        super(fm);

        this.fragments = fragments;
    }



    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The tab title is the fragment's title field, which is null until setTitle is called.
        return fragments.get(position).getTitle();
    }
}
