/*
 * Room database holding the FavouriteDao entity, with its DAO from favouriteDao(). getDatabase
 * builds one shared instance on first call, and later calls return it until destroyInstance clears
 * it.
 */
package com.dornebex.dao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {FavouriteDao.class}, version = 3,exportSchema= false)
public abstract class AppDataBase extends RoomDatabase {

    // Volatile so the double-checked locking in getDatabase hands other threads a fully built
    // instance.
    private static volatile AppDataBase INSTANCE;
    public abstract FavouriteInterface favouriteDao();



    public static AppDataBase getDatabase(final Context context) {
        if (INSTANCE == null) {
            synchronized (AppDataBase.class) {
                if (INSTANCE == null) {
                    // The application context keeps the singleton from holding an Activity.
                    // Destructive fallback drops and recreates the tables when the version changes
                    // without a migration, and main-thread queries let DAO calls run on the UI
                    // thread.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDataBase.class, "independentDatabase").fallbackToDestructiveMigration()
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    // Only drops the reference; the next getDatabase call builds a new instance.
    public static void destroyInstance() {
        INSTANCE = null;
    }



}
