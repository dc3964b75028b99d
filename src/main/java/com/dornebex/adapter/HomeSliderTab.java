/*
 * Feeds a pager 13 pages, using one array for both the page count and the titles and an if chain
 * in getItem for the fragment at each position. FragmentStatePagerAdapter calls getItem only when
 * it has no live instance for a page, and it saves the state of pages it drops, so each call
 * builds a new fragment.
 */
package com.dornebex.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dornebex.ui.fragment.AsiaFragment;
import com.dornebex.ui.fragment.BlogsFragment;
import com.dornebex.ui.fragment.BusinessFragment;
import com.dornebex.ui.fragment.ChileElectionFragment;
import com.dornebex.ui.fragment.FinanceFragment;
import com.dornebex.ui.fragment.HomeFragment;
import com.dornebex.ui.fragment.LifeStyleFragment;
import com.dornebex.ui.fragment.MyFragment;
import com.dornebex.ui.fragment.OpinionFragment;
import com.dornebex.ui.fragment.SportsFragment;
import com.dornebex.ui.fragment.TravelFragment;
import com.dornebex.ui.fragment.VideosFragment;
import com.dornebex.ui.fragment.WorldFragment;

public class HomeSliderTab extends FragmentStatePagerAdapter {

    final int PAGE_COUNT = 3;
    /**
     * The page count is this array's length (13). The titles must stay in the same order as the
     * getItem branches.
     */
    private final String[] tabTitles = new String[]{"Latest","Videos","மலேசியா","இந்தியா","உலகம்","விளையாட்டு","சினிமா"
    ,"வாழ்க்கை","English","BUSINESS","CHILE ELECTION 2017","FINANCE","TRAVEL"};


    /**
     * The single-argument FragmentStatePagerAdapter constructor keeps the behavior where
     * off-screen fragments are also resumed and learn their visibility through setUserVisibleHint.
     */
    public HomeSliderTab(@NonNull FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // Taken from tabTitles, so each added title adds a page, and each page needs a matching
        // getItem branch.
        return tabTitles.length;

    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 7 and 9 to 12 map to their own fragments. Position 8 and anything past 12 get
        // BlogsFragment.
        if (position==0) {
            // Each branch builds a new instance with no arguments set.
            return (new HomeFragment());
        } else if (position==1){
            return (new VideosFragment());
        }else if (position==2){
            return new MyFragment();
        }
        else if (position==3){
            return (new AsiaFragment());
        }
        else if (position==4){
            return (new WorldFragment());
        }
        else if (position==5){
            return (new SportsFragment());
        }
        else if (position==6){
            return (new OpinionFragment());
        }
        else if (position==7){
            return (new LifeStyleFragment());
        }
        else if (position==9){
            return (new BusinessFragment());
        }
        else if (position==10){
            return (new ChileElectionFragment());
        }
        else if (position==11){
            return (new FinanceFragment());
        }
        else if (position==12){
            return (new TravelFragment());
        }
        return (new BlogsFragment());
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {

        // The position must be within 0..12, or the array lookup throws.
        return tabTitles[position];
    }
}
