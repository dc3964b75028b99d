/*
 * Room DAO for the favouriteIndependentChannel table: add a row, delete rows by exact id, fetch
 * one id matching a LIKE pattern, and list every row.
 */
package com.dornebex.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface FavouriteInterface {

    @Insert
    void insert(FavouriteDao countryPojo);

    @Query("DELETE FROM favouriteIndependentChannel WHERE id = :getId")
    void delete(String getId);




    @Query("SELECT id FROM favouriteIndependentChannel WHERE id LIKE :likeId")
    String countAdded(String likeId);

    @Query("SELECT * FROM favouriteIndependentChannel")
    List<FavouriteDao> getFavoriteList();




}
