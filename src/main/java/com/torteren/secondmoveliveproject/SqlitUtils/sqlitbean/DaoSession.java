/*
 * Builds the greenDAO session that owns the DAO for UserDataBean rows: the constructor copies that
 * DAO's configuration from the map it is given, gives the copy an identity scope of the requested
 * type, and registers the DAO so the session's generic calls for UserDataBean reach it.
 */
package com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    public final UserDataBeanDao userDataBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The config is cloned so this session's identity scope is its own and sessions built from
        // the same map do not share cached entities.
        DaoConfig userDataBeanDaoConfig = daoConfigMap.get(UserDataBeanDao.class).clone();
        userDataBeanDaoConfig.initIdentityScope(type);
        userDataBeanDao = new UserDataBeanDao(userDataBeanDaoConfig, this);
        registerDao(UserDataBean.class, userDataBeanDao);
    }

    public UserDataBeanDao getUserDataBeanDao() {
        return userDataBeanDao;
    }
}
