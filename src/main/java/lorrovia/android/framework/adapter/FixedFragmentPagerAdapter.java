package lorrovia.android.framework.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.google.inject.Provider;

import java.util.List;

/**
 * ViewPager adapter backed by a fixed list of fragment providers; each page
 * gets its fragment from the provider at the same position
 *
 */
public class FixedFragmentPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Held by reference, so the page count follows the list's size. The pager must be notified
     * when the list changes.
     */
    private List<Provider<Fragment>> fragmentsList;

    public FixedFragmentPagerAdapter(List<Provider<Fragment>> fragmentsProvider, FragmentManager fm) {
        super(fm);
        fragmentsList = fragmentsProvider;
    }

    @Override
    public Fragment getItem(int position) {
        Provider<Fragment> fragmentProvider = fragmentsList.get(position);
        // Called whenever the pager needs a new fragment for a page, so the provider is asked
        // again each time.
        return fragmentProvider.get();
    }

    @Override
    public int getCount() {
        return fragmentsList.size();
    }

}
