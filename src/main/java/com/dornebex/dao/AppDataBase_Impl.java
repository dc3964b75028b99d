/*
 * Sets up the SQLite side of the Room database: the favouriteIndependentChannel table, plus Room's
 * master table holding the identity hash. createOpenHelper wraps a RoomOpenHelper delegate. The
 * delegate builds the tables on a new file, checks the live table's columns on open, and on open
 * hands the connection to the base class before invalidation tracking starts. The invalidation
 * tracker watches that same table. clearAllTables empties it, and favouriteDao hands out one DAO
 * that is made on first use and shared by every caller.
 */
package com.dornebex.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Written by hand in the form that Room 2.6.1's processor generates, since the processor can't
 * run on this source. Room.databaseBuilder loads this class by name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
    /**
     * Any fixed value works, as only this class writes and checks it; this one is the MD5 of the
     * table's CREATE statement.
     */
    private static final String IDENTITY_HASH = "699fabc7071fab3fb1ea50b64a0d5f5f";

    // volatile so that a thread taking the unlocked first check in favouriteDao sees a DAO that
    // another thread has fully built.
    private volatile FavouriteInterface _favouriteInterface;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // 3 is the schema version Room compares with the version stored in the file; IDENTITY_HASH
        // is compared with the value kept in room_master_table when the database opens.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `favouriteIndependentChannel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `idLike` TEXT, `savedName` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash row always uses id 42, so running this again replaces that one row
                // instead of adding another.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Only the favourites table is dropped here; room_master_table is left in place.
                db.execSQL("DROP TABLE IF EXISTS `favouriteIndependentChannel`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The base class keeps this open connection, and the tracker is then bound to the
                // same connection.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                final HashMap<String, TableInfo.Column> _columns = new HashMap<>(4);
                // The arguments are name, type, not-null, position in the primary key (1 for uid,
                // 0 for the others) and no default value.
                _columns.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("idLike", new TableInfo.Column("idLike", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("savedName", new TableInfo.Column("savedName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _info = new TableInfo("favouriteIndependentChannel", _columns, new HashSet<>(0), new HashSet<>(0));
                final TableInfo _existing = TableInfo.read(db, "favouriteIndependentChannel");
                // Any difference between the expected and the found column set fails the open, and
                // the message shows both descriptions side by side.
                if (!_info.equals(_existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "favouriteIndependentChannel(com.dornebex.dao.FavouriteDao).\n Expected:\n" + _info + "\n Found:\n" + _existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Observers are told of writes to this one table only.
        return new InvalidationTracker(this, "favouriteIndependentChannel");
    }

    @Override
    public void clearAllTables() {
        // Room rejects this call on the main thread, because the delete, checkpoint and VACUUM
        // block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `favouriteIndependentChannel`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint and VACUUM run after the transaction has ended, since VACUUM cannot
            // run inside one; the inTransaction check skips VACUUM while an outer transaction is
            // still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Creates the DAO on first use and hands out that same one after.
     */
    @Override
    public FavouriteInterface favouriteDao() {
        // Double-checked locking: once the DAO exists, callers return here without taking the
        // lock.
        if (_favouriteInterface != null) {
            return _favouriteInterface;
        }
        synchronized (this) {
            if (_favouriteInterface == null) {
                _favouriteInterface = new FavouriteInterface_Impl(this);
            }
            return _favouriteInterface;
        }
    }
}
