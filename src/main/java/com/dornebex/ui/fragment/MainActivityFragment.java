/*
 * Shows a banner ad and a tab strip over a view pager whose pages come from HomeSliderTab, then
 * sends each tab reselect to a listener. Pages register these listeners through the public
 * setters, which store them in static fields. When a tab is reselected, the handler picks a field
 * by tab position, or fetches the page itself from the adapter.
 */
package com.dornebex.ui.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dornebex.R;
import com.dornebex.adapter.HomeSliderTab;
import com.dornebex.interfaces.IArticleInterFaceListener;
import com.dornebex.interfaces.IBusinessInterFaceListener;
import com.dornebex.interfaces.ILifeStyleListener;
import com.dornebex.interfaces.ITabIndiaInterFace;
import com.dornebex.interfaces.ITabTopInterFace;
import com.dornebex.interfaces.ITabWorldInterFace;
import com.dornebex.interfaces.IWorldIndiaInterFace;

public class MainActivityFragment extends BaseFragment {
    /**
     * Static, so every instance of this fragment shares one set of listeners, each setter call
     * replaces the previous one, and a stored listener stays referenced after this fragment's view
     * is destroyed.
     */
    private static IArticleInterFaceListener iArticleInterFaceListener;
    private static IBusinessInterFaceListener interFaceListener;
    private static ITabTopInterFace iTabTextInterFace;
    private static ILifeStyleListener iLifeStyleListener;
    private static ITabIndiaInterFace iTabIndiaInterFace;
    private static ITabWorldInterFace iTabWorldInterFace;
    private static IWorldIndiaInterFace iWorldTabInterFace;
    private AdView mAdView;
    public MainActivityFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PagerSlidingTabStrip tabs = view.findViewById(R.id.tabs);
        tabs.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.segoe_bold), Typeface.NORMAL);
        ViewPager pager = view.findViewById(R.id.viewPager);
        // Keeps two pages on each side of the current one alive, so their listeners stay
        // registered while nearby.
        pager.setOffscreenPageLimit(2);
        // The child fragment manager nests the pages inside this fragment, so they follow its
        // lifecycle.
        pager.setAdapter(new HomeSliderTab(getChildFragmentManager()));
        mAdView = view.findViewById(R.id.adViewBanner);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        // The strip builds its tabs from the pager's adapter, so this must run after setAdapter.
        tabs.setViewPager(pager);
        // Reselecting a tab calls the listener that the tab's page registered. An unset listener
        // throws a NullPointerException, which is caught, so that reselect is ignored.
        tabs.setOnTabReselectedListener(position -> {
            try {
                if (position == 0) {
                    // Tab 0 uses the listener stored by setOnTabListener.
                    iTabTextInterFace.onTabSelect();

                } else if (position == 2) {
                    // Tab 2 uses the listener stored by setOnTabArticleListener.
                    iTabWorldInterFace.onTabIndiaSelect();
                } else if (position == 7) {
                    iLifeStyleListener.onLifeClick();
                } else if (position == 9) {
                    interFaceListener.onBusinessClick();
                } else if (position == 11) {
                    // Tab 11 uses the listener stored by setOnTabIndiInterFaceListener.
                    iTabIndiaInterFace.onTabIndiaInterFace();
                } else {
                    // All other pages register IWorldIndiaInterFace, where the last one wins, so
                    // the reselected page itself is called.
                    ((IWorldIndiaInterFace) pager.getAdapter().instantiateItem(pager, position)).onTabWorldClick();
                }
            } catch (NullPointerException npe) {
                // fillInStackTrace only records the current stack on the exception; nothing is
                // logged or rethrown.
                npe.fillInStackTrace();
            }
        });
    }
    public static int spToPixel(Context context, int sp) {
        // Multiplies by the font scale density and truncates toward zero, e.g. 15 sp at
        // scaledDensity 1.5 gives 22.5, returned as 22.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTabListener(ITabTopInterFace listener) {
        iTabTextInterFace = listener;
    }
    /**
     * Serves tab 7 reselects.
     */
    public void setOnLifeStyleListener(ILifeStyleListener listener) {
        iLifeStyleListener = listener;
    }

    public void setOnTabArticleListener(ITabWorldInterFace listener) {
        // Despite the name, this listener serves tab 2 reselects.
        iTabWorldInterFace = listener;
    }
    /**
     * Serves tab 11 reselects.
     */
    public void setOnTabIndiInterFaceListener(ITabIndiaInterFace listener) {
        iTabIndiaInterFace = listener;
    }
    /**
     * Set by several pages, so the last one wins; reselects call the page itself instead.
     */
    public void setOnWorldTabInterFace(IWorldIndiaInterFace listener) {
        iWorldTabInterFace = listener;
    }

    /**
     * No page sets it and no reselect calls it.
     */
    public void setOnArticleListener(IArticleInterFaceListener interFaceListener) {
        iArticleInterFaceListener = interFaceListener;
    }

    /**
     * Serves tab 9 reselects.
     */
    public void setOnBusinessInterfaceListener(IBusinessInterFaceListener interfaceListener) {
        // The parameter is interfaceListener with a lowercase f, so this assigns the static field
        // interFaceListener.
        interFaceListener = interfaceListener;
    }
}
