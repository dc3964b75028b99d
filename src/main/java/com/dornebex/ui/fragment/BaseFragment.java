package com.dornebex.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.dornebex.viewModel.FavouriteViewModel;

/**
 * Base of the list fragments. mFavouriteViewModel is set in onCreate, before a subclass starts
 * its first request.
 */
public class BaseFragment extends Fragment {
    protected FavouriteViewModel mFavouriteViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFavouriteViewModel = ViewModelProviders.of(this).get(FavouriteViewModel.class);
    }
}
