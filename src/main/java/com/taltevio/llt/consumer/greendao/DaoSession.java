/*
 * Holds the greenDAO session for the SEARCH_KEYS table, handing out its single SearchKeysDao and
 * letting callers drop that DAO's cached entities.
 */
package com.taltevio.llt.consumer.greendao;

import com.taltevio.llt.consumer.model.SearchKeys;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig searchKeysDaoConfig;

    private final SearchKeysDao searchKeysDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own config, so the identity scope set up next is not
        // shared with other sessions built from the same map.
        searchKeysDaoConfig = daoConfigMap.get(SearchKeysDao.class).clone();
        searchKeysDaoConfig.initIdentityScope(type);

        searchKeysDao = new SearchKeysDao(searchKeysDaoConfig, this);

        registerDao(SearchKeys.class, searchKeysDao);
    }

    public void clear() {
        // Empties the identity scope, so later loads build fresh entities from the database.
        searchKeysDaoConfig.clearIdentityScope();
    }

    public SearchKeysDao getSearchKeysDao() {
        return searchKeysDao;
    }

}
