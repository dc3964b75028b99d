/*
 * Implements FavouriteInterface with SQL over the favouriteIndependentChannel table. Writes use
 * Room helpers: insert binds an entity's four fields into a prepared INSERT, and delete reuses one
 * shared DELETE statement. Each write runs in a transaction that commits only if
 * setTransactionSuccessful is reached. Reads acquire a pooled RoomSQLiteQuery, bind arguments and
 * query through DBUtil, then close the cursor and release the query in finally. Every method first
 * asserts it is not inside a suspending transaction.
 */
package com.dornebex.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FavouriteInterface_Impl implements FavouriteInterface {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<FavouriteDao> __insertionAdapterOfFavouriteDao;

    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public FavouriteInterface_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFavouriteDao = new EntityInsertionAdapter<FavouriteDao>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR ABORT makes a constraint conflict throw instead of replacing a row.
                // nullif(?, 0) stores NULL for a uid of 0, which SQLite turns into a new rowid
                // when uid is an INTEGER PRIMARY KEY.
                return "INSERT OR ABORT INTO `favouriteIndependentChannel` (`uid`,`id`,`idLike`,`savedName`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FavouriteDao value) {
                // Bind indices are 1-based and follow the column order in the INSERT. bindString
                // does not take null, so each string field is checked first.
                stmt.bindLong(1, value.getUid());
                if (value.getId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getId());
                }
                if (value.getLikeId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getLikeId());
                }
                if (value.getSavedName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSavedName());
                }
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM favouriteIndependentChannel WHERE id = ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(FavouriteDao countryPojo) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If this throws, endTransaction runs without setTransactionSuccessful and the insert
            // is rolled back.
            __insertionAdapterOfFavouriteDao.insert(countryPojo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(String getId) {
        __db.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement; releasing it after endTransaction
        // returns it for the next call.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        if (getId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, getId);
        }
        __db.beginTransaction();
        try {
            // The returned row count is discarded, so deleting an id that is not stored just
            // affects 0 rows.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public String countAdded(String likeId) {
        final String _sql = "SELECT id FROM favouriteIndependentChannel WHERE id LIKE ?";
        // The second argument is the number of bind arguments; the query comes from a pool and
        // must be released.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (likeId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, likeId);
        }
        __db.assertNotSuspendingTransaction();
        // The null argument passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final String _result;
            // Only the first row's id is returned. For example, a pattern "abc%" matching two ids
            // returns one of them, and no match gives null.
            if(_cursor.moveToFirst()) {
                _result = _cursor.getString(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<FavouriteDao> getFavoriteList() {
        final String _sql = "SELECT * FROM favouriteIndependentChannel";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up once by name before the loop, and the lookup throws if
            // a column is absent.
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLikeId = CursorUtil.getColumnIndexOrThrow(_cursor, "idLike");
            final int _cursorIndexOfSavedName = CursorUtil.getColumnIndexOrThrow(_cursor, "savedName");
            // Sized from the row count; an empty table gives an empty list, not null.
            final List<FavouriteDao> _result = new ArrayList<FavouriteDao>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final FavouriteDao _item;
                _item = new FavouriteDao();
                final int _tmpUid;
                _tmpUid = _cursor.getInt(_cursorIndexOfUid);
                _item.setUid(_tmpUid);
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpLikeId;
                _tmpLikeId = _cursor.getString(_cursorIndexOfLikeId);
                _item.setLikeId(_tmpLikeId);
                final String _tmpSavedName;
                _tmpSavedName = _cursor.getString(_cursorIndexOfSavedName);
                _item.setSavedName(_tmpSavedName);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
