/*
 * Supplies the main pager with four pages in fixed order: My Drinks, drinks configuration,
 * dashboard and web help, each a new BaseFragment subclass. getItem and getPageTitle switch on the
 * same position index, and getCount limits positions to 0 through 3. Adding or reordering a page
 * therefore needs matching cases in both switches and a new count.
 */
package com.quamevan.primoconnect.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.quamevan.primoconnect.fragments.BaseFragment;
import com.quamevan.primoconnect.fragments.DrinksConfigFragment;
import com.quamevan.primoconnect.fragments.MainDashboardFragment;
import com.quamevan.primoconnect.fragments.MyDrinksFragment;
import com.quamevan.primoconnect.fragments.WebHelpFragment;

public class MainViewPagerAdapter extends FragmentStatePagerAdapter {

    public MainViewPagerAdapter(FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
    }

    /**
     * FragmentStatePagerAdapter calls this only when it holds no live fragment for the position,
     * so a fresh instance is built each time; positions outside 0 to 3 fall to default and return
     * null.
     */
    @Override
    public Fragment getItem(int i) {
        BaseFragment fragment = null;

        switch (i) {
            case 0:
                fragment = new MyDrinksFragment();
                break;

            case 1:
                fragment = new DrinksConfigFragment();
                break;

            case 2:
                fragment = new MainDashboardFragment();
                break;

            case 3:
                fragment = new WebHelpFragment();
                break;

            default:
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";

        switch (position) {
            case 0:
                title = "My Drinks";
                break;

            case 1:
                title = "Drinks Config.";
                break;

            case 2:
                title = "Dashboard";
                break;

            case 3:
                title = "Web Help";
                break;

            default:
                break;
        }

        return title;
    }
}
