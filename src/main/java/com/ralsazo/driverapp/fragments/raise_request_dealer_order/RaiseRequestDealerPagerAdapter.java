/*
 * Supplies the two pages of the dealer request screen: a request form at position 0 and a request
 * list, created with an empty argument, at position 1.
 */
package com.ralsazo.driverapp.fragments.raise_request_dealer_order;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class RaiseRequestDealerPagerAdapter extends FragmentStateAdapter {

    public RaiseRequestDealerPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0: {
                return RaiseRequestDealerFragment.Companion.newInstance();
            }
            case 1: {
                return RaiseRequestDealerListFragment.Companion.newInstance("");
            }
            // Never reached for the two counted pages, but any other position falls back to the
            // request form.
            default: {
                return RaiseRequestDealerFragment.Companion.newInstance();
            }
        }
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
