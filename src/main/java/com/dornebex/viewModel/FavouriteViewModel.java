package com.dornebex.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.dornebex.dao.AppDataBase;
import com.dornebex.dao.FavouriteDao;
import com.dornebex.dao.FavouriteInterface;

import java.util.List;

/**
 * The screens' way to the saved posts. Calls run on the caller's thread, as the database allows
 * main-thread queries.
 */
public class FavouriteViewModel extends AndroidViewModel {

    private final FavouriteInterface mFavouriteInterface;

    public FavouriteViewModel(@NonNull Application application) {
        super(application);
        mFavouriteInterface = AppDataBase.getDatabase(application).favouriteDao();
    }

    /**
     * Returns the saved id matching id, or null when the post is not saved.
     */
    public String isAlreadyAdded(String id) {
        return mFavouriteInterface.countAdded(id);
    }

    public void insert(FavouriteDao favouriteDao) {
        mFavouriteInterface.insert(favouriteDao);
    }

    public void delete(String id) {
        mFavouriteInterface.delete(id);
    }

    public List<FavouriteDao> getFavoriteList() {
        return mFavouriteInterface.getFavoriteList();
    }
}
