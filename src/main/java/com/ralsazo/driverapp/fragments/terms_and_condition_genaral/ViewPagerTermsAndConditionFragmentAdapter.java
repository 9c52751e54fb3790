/*
 * Supplies terms-and-conditions tabs, each a terms fragment for one external role by position:
 * driver, transporter, owner.
 */
package com.ralsazo.driverapp.fragments.terms_and_condition_genaral;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class ViewPagerTermsAndConditionFragmentAdapter extends FragmentStateAdapter {

    /**
     * The default of 3 is always replaced by the constructor argument; getItemCount returns it
     * unchanged.
     */
    public int itemCount = 3;

    public ViewPagerTermsAndConditionFragmentAdapter(FragmentActivity fragment, int itemCount) {
        super(fragment);
        this.itemCount = itemCount;
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0: {
                return TermsConditionGenaralTabViewFragment.Companion.newInstance("TERMS", "EXTERNAL_DRIVER");
            }
            case 1: {
                return TermsConditionGenaralTabViewFragment.Companion.newInstance("TERMS", "EXTERNAL_TRANSPORTER");
            }
            case 2: {
                return TermsConditionGenaralTabViewFragment.Companion.newInstance("TERMS", "EXTERNAL_OWNER");
            }
            // Positions past 2 repeat the driver terms; for example an itemCount of 4 shows
            // driver, transporter, owner, then driver again, while 2 drops the owner tab.
            default: {
                return TermsConditionGenaralTabViewFragment.Companion.newInstance("TERMS", "EXTERNAL_DRIVER");
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }
}
