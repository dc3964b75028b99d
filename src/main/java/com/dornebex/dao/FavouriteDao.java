package com.dornebex.dao;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One saved post: its id and the name of the section it was saved from.
 */
@Entity(tableName = "favouriteIndependentChannel")
public class FavouriteDao {

    /**
     * 0 until inserted, so SQLite assigns it.
     */
    @PrimaryKey(autoGenerate = true)
    private int uid;

    private String id;

    @ColumnInfo(name = "idLike")
    private String likeId;

    private String savedName;


    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLikeId() {
        return likeId;
    }

    public void setLikeId(String likeId) {
        this.likeId = likeId;
    }

    public String getSavedName() {
        return savedName;
    }

    public void setSavedName(String savedName) {
        this.savedName = savedName;
    }
}
