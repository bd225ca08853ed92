/*
 * Session that owns the single DAO for hidden image records. The constructor copies that DAO's
 * config from the shared map and gives it the chosen identity scope. It then builds the DAO and
 * registers it for the HideImage entity class. clear drops the cached entities.
 */
package com.Utils.HideImageDao;

import android.database.sqlite.SQLiteDatabase;

import com.Data.HideImage;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

	 private final DaoConfig hideImageDaoConfig;

	    private final HideImageDao hideImageDao;

	    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
	            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
	        super(db);

	        // Cloning keeps this session's identity scope apart from the config held in the shared
	        // map.
	        hideImageDaoConfig = daoConfigMap.get(HideImageDao.class).clone();
	        hideImageDaoConfig.initIdentityScope(type);

	        hideImageDao = new HideImageDao(hideImageDaoConfig, this);

	        // Registration lets the session's generic entity calls find this DAO for HideImage
	        // objects.
	        registerDao(HideImage.class, hideImageDao);
	    }
	    
	    public void clear() {
	        // Empties the identity cache, so later loads read from the database again.
	        hideImageDaoConfig.getIdentityScope().clear();
	    }

	    public HideImageDao getHideImageDao() {
	        return hideImageDao;
	    }
}
