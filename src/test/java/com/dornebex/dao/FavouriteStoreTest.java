/*
 * Checks the saved-post store that FavouriteViewModel wraps, reaching it through
 * AppDataBase.getDatabase at every call. Rows built by saved are inserted, read back with
 * getFavoriteList or countAdded, and removed by id with delete.
 */
package com.dornebex.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavouriteStoreTest {

    @Before
    @After
    public void reset() {
        // Runs both before and after each test, so no test gets the database instance another test
        // left behind.
        AppDataBase.destroyInstance();
    }

    /**
     * Fetched anew on each call, so after reset it reaches whatever database getDatabase builds
     * next.
     */
    private static FavouriteInterface store() {
        return AppDataBase.getDatabase(RuntimeEnvironment.getApplication()).favouriteDao();
    }

    private static FavouriteDao saved(String id, String likeId, String savedName) {
        FavouriteDao dao = new FavouriteDao();
        dao.setId(id);
        dao.setLikeId(likeId);
        dao.setSavedName(savedName);
        return dao;
    }

    @Test
    public void insertKeepsEachFieldInOrderAndDeleteRemovesById() {
        assertTrue(store().getFavoriteList().isEmpty());
        store().insert(saved("5132", null, "LATEST"));
        store().insert(saved("5128", "1", "FINANCE"));

        List<FavouriteDao> list = store().getFavoriteList();
        assertEquals(2, list.size());
        assertEquals("5132", list.get(0).getId());
        assertNull(list.get(0).getLikeId());
        assertEquals("LATEST", list.get(0).getSavedName());
        assertEquals("5128", list.get(1).getId());
        assertEquals("1", list.get(1).getLikeId());
        assertEquals("FINANCE", list.get(1).getSavedName());
        // saved never sets uid, so the store assigns it, and the later insert ends up with the
        // larger value.
        assertTrue(list.get(1).getUid() > list.get(0).getUid());

        store().delete("5132");
        list = store().getFavoriteList();
        assertEquals(1, list.size());
        assertEquals("5128", list.get(0).getId());
    }

    @Test
    public void countAddedMatchesByLikeAndGivesNullWhenAbsent() {
        assertNull(store().countAdded("5132"));
        store().insert(saved("5132", "1", "LATEST"));
        assertEquals("5132", store().countAdded("5132"));
        // The argument works as a pattern: _ matches one character and % any run, so 51_2 and %32
        // both find 5132, while 513 finds nothing because no wildcard covers the trailing 2.
        assertEquals("5132", store().countAdded("51_2"));
        assertEquals("5132", store().countAdded("%32"));
        assertNull(store().countAdded("513"));
        assertNull(store().countAdded(null));
        store().delete("5132");
        assertNull(store().countAdded("5132"));
    }
}
