/*
 * Checks the DaoManager singleton and the greenDAO search-history table. The session exists before
 * init is called here, stays the same through that call, and is the one MainApplication hands out.
 * The table then stores, orders and deletes keywords.
 */
package com.taltevio.llt.consumer.db;

import com.taltevio.llt.consumer.application.MainApplication;
import com.taltevio.llt.consumer.greendao.SearchKeysDao;
import com.taltevio.llt.consumer.model.SearchKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class DaoManagerTest {

    @Test
    public void theSearchHistoryTableStoresAndListsKeywords() {
        DaoManager manager = DaoManager.getInstance();
        SearchKeysDao dao = manager.getDaoSession().getSearchKeysDao();
        manager.init(RuntimeEnvironment.getApplication());
        assertSame("a second init keeps the open session", dao, manager.getDaoSession().getSearchKeysDao());
        assertSame("the application hands out that session", manager.getDaoSession(), MainApplication.getmDaoSession());

        // A null id lets the database assign one, so ordering by Id descending puts the later
        // insert, 超市, first.
        dao.insert(new SearchKeys(null, "咖啡"));
        dao.insert(new SearchKeys(null, "超市"));
        assertEquals(2, dao.loadAll().size());
        assertEquals("超市", dao.queryBuilder().orderDesc(SearchKeysDao.Properties.Id).list().get(0).getKeys());

        dao.deleteAll();
        assertEquals(0, dao.count());
    }
}
