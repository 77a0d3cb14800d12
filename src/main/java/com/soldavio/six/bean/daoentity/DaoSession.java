/*
 * Builds one DAO per entity over a shared database, giving each its own copy of the master's
 * config so that entity caching stays private to this session. The constructor copies and scopes
 * the six configs, creates the DAOs on them and registers each DAO against its entity class for
 * the session's generic entity calls. clear empties every cache without touching stored rows. Each
 * config looked up here must have been registered by the master first.
 */
package com.soldavio.six.bean.daoentity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per entity of the schema, in the shape greenDAO 3.2.2's generator gives.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Kept as fields because clear() has to reach the same cloned configs the DAOs were built on.
     */
    private final DaoConfig userEntityDaoConfig;
    private final DaoConfig friendNexusEntityDaoConfig;
    private final DaoConfig stickTopEntityDaoConfig;
    private final DaoConfig searchLocEntityDaoConfig;
    private final DaoConfig chatGiftEntityDaoConfig;
    private final DaoConfig imageUploadEntityDaoConfig;

    private final UserEntityDao userEntityDao;
    private final FriendNexusEntityDao friendNexusEntityDao;
    private final StickTopEntityDao stickTopEntityDao;
    private final SearchLocEntityDao searchLocEntityDao;
    private final ChatGiftEntityDao chatGiftEntityDao;
    private final ImageUploadEntityDao imageUploadEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps the identity scope set up on the next line off the master's shared
        // config, where every session would share one cache. A DAO class the master never
        // registered gives null here, and the clone then throws NullPointerException.
        userEntityDaoConfig = daoConfigMap.get(UserEntityDao.class).clone();
        userEntityDaoConfig.initIdentityScope(type);

        friendNexusEntityDaoConfig = daoConfigMap.get(FriendNexusEntityDao.class).clone();
        friendNexusEntityDaoConfig.initIdentityScope(type);

        stickTopEntityDaoConfig = daoConfigMap.get(StickTopEntityDao.class).clone();
        stickTopEntityDaoConfig.initIdentityScope(type);

        searchLocEntityDaoConfig = daoConfigMap.get(SearchLocEntityDao.class).clone();
        searchLocEntityDaoConfig.initIdentityScope(type);

        chatGiftEntityDaoConfig = daoConfigMap.get(ChatGiftEntityDao.class).clone();
        chatGiftEntityDaoConfig.initIdentityScope(type);

        imageUploadEntityDaoConfig = daoConfigMap.get(ImageUploadEntityDao.class).clone();
        imageUploadEntityDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its scope, and each keeps this session as
        // its owner.
        userEntityDao = new UserEntityDao(userEntityDaoConfig, this);
        friendNexusEntityDao = new FriendNexusEntityDao(friendNexusEntityDaoConfig, this);
        stickTopEntityDao = new StickTopEntityDao(stickTopEntityDaoConfig, this);
        searchLocEntityDao = new SearchLocEntityDao(searchLocEntityDaoConfig, this);
        chatGiftEntityDao = new ChatGiftEntityDao(chatGiftEntityDaoConfig, this);
        imageUploadEntityDao = new ImageUploadEntityDao(imageUploadEntityDaoConfig, this);

        // Maps the entity class to its DAO, which lets the base session's generic insert, load and
        // delete calls pick the DAO from an entity's class.
        registerDao(UserEntity.class, userEntityDao);
        registerDao(FriendNexusEntity.class, friendNexusEntityDao);
        registerDao(StickTopEntity.class, stickTopEntityDao);
        registerDao(SearchLocEntity.class, searchLocEntityDao);
        registerDao(ChatGiftEntity.class, chatGiftEntityDao);
        registerDao(ImageUploadEntity.class, imageUploadEntityDao);
    }

    /**
     * Only forgets cached objects; rows in the database stay, and the next load builds fresh
     * entities from the cursor.
     */
    public void clear() {
        userEntityDaoConfig.clearIdentityScope();
        friendNexusEntityDaoConfig.clearIdentityScope();
        stickTopEntityDaoConfig.clearIdentityScope();
        searchLocEntityDaoConfig.clearIdentityScope();
        chatGiftEntityDaoConfig.clearIdentityScope();
        imageUploadEntityDaoConfig.clearIdentityScope();
    }

    public UserEntityDao getUserEntityDao() {
        return userEntityDao;
    }

    public FriendNexusEntityDao getFriendNexusEntityDao() {
        return friendNexusEntityDao;
    }

    public StickTopEntityDao getStickTopEntityDao() {
        return stickTopEntityDao;
    }

    public SearchLocEntityDao getSearchLocEntityDao() {
        return searchLocEntityDao;
    }

    public ChatGiftEntityDao getChatGiftEntityDao() {
        return chatGiftEntityDao;
    }

    public ImageUploadEntityDao getImageUploadEntityDao() {
        return imageUploadEntityDao;
    }
}
