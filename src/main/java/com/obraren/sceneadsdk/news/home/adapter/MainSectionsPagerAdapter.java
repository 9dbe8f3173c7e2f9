/*
 * FragmentPagerAdapter over a list of BaseFragments supplied by the caller, each giving its own
 * tab title through getTabName. getCount is 0 while the list is unset or after destroy, so the
 * pager asks for no pages then. setFragments does not call notifyDataSetChanged, so a caller
 * changing the list on an attached pager has to notify it.
 */
package com.obraren.sceneadsdk.news.home.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obraren.sceneadsdk.base.BaseFragment;

import java.util.ArrayList;

/**
 * 资讯首页各标签页的适配器
 */
public class MainSectionsPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<BaseFragment> mFragments;

    public MainSectionsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(ArrayList<BaseFragment> fragments) {
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragments.get(position).getTabName();
    }

    public void destroy() {
        mFragments = null;
    }
}
