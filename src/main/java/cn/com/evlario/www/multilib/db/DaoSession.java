/*
 * Builds one DAO per entity for a single session and hands them out through getters. For each
 * table the constructor clones the config from DaoMaster's map and gives the clone its own
 * identity scope. It then creates the DAO with this session and registers it under the entity
 * class, so session-wide calls can find it. The seven blocks follow the same order as DaoMaster.
 */
package cn.com.evlario.www.multilib.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of all DAOs of the schema (see DaoMaster).
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies, so one session's identity cache is not shared with another session built
     * from the same map.
     */
    private final DaoConfig dbGetFriendsDaoConfig;
    private final DaoConfig dbGetChatGroupsDaoConfig;
    private final DaoConfig dbGetChatGroupMembersDaoConfig;
    private final DaoConfig dbGetStudentDaoConfig;
    private final DaoConfig dbRecentlyUserDaoConfig;
    private final DaoConfig dbFriendRequestModelDaoConfig;
    private final DaoConfig dbChatMessageBeanDaoConfig;

    /**
     * Created once in the constructor; each getter returns this same instance for the session's
     * whole life.
     */
    private final DbGetFriendsDao dbGetFriendsDao;
    private final DbGetChatGroupsDao dbGetChatGroupsDao;
    private final DbGetChatGroupMembersDao dbGetChatGroupMembersDao;
    private final DbGetStudentDao dbGetStudentDao;
    private final DbRecentlyUserDao dbRecentlyUserDao;
    private final DbFriendRequestModelDao dbFriendRequestModelDao;
    private final DbChatMessageBeanDao dbChatMessageBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null if the DAO class was never registered in DaoMaster, so clone would
        // throw here. Cloning leaves the shared map's config untouched.
        dbGetFriendsDaoConfig = daoConfigMap.get(DbGetFriendsDao.class).clone();
        // With IdentityScopeType.Session this builds a cache, so repeated loads of one key yield
        // the same object.
        dbGetFriendsDaoConfig.initIdentityScope(type);
        dbGetFriendsDao = new DbGetFriendsDao(dbGetFriendsDaoConfig, this);
        // Registering by entity class lets AbstractDaoSession's insert, update and load route a
        // DbGetFriends to this DAO.
        registerDao(DbGetFriends.class, dbGetFriendsDao);

        dbGetChatGroupsDaoConfig = daoConfigMap.get(DbGetChatGroupsDao.class).clone();
        dbGetChatGroupsDaoConfig.initIdentityScope(type);
        dbGetChatGroupsDao = new DbGetChatGroupsDao(dbGetChatGroupsDaoConfig, this);
        registerDao(DbGetChatGroups.class, dbGetChatGroupsDao);

        dbGetChatGroupMembersDaoConfig = daoConfigMap.get(DbGetChatGroupMembersDao.class).clone();
        dbGetChatGroupMembersDaoConfig.initIdentityScope(type);
        dbGetChatGroupMembersDao = new DbGetChatGroupMembersDao(dbGetChatGroupMembersDaoConfig, this);
        registerDao(DbGetChatGroupMembers.class, dbGetChatGroupMembersDao);

        dbGetStudentDaoConfig = daoConfigMap.get(DbGetStudentDao.class).clone();
        dbGetStudentDaoConfig.initIdentityScope(type);
        dbGetStudentDao = new DbGetStudentDao(dbGetStudentDaoConfig, this);
        registerDao(DbGetStudent.class, dbGetStudentDao);

        dbRecentlyUserDaoConfig = daoConfigMap.get(DbRecentlyUserDao.class).clone();
        dbRecentlyUserDaoConfig.initIdentityScope(type);
        dbRecentlyUserDao = new DbRecentlyUserDao(dbRecentlyUserDaoConfig, this);
        registerDao(DbRecentlyUser.class, dbRecentlyUserDao);

        dbFriendRequestModelDaoConfig = daoConfigMap.get(DbFriendRequestModelDao.class).clone();
        dbFriendRequestModelDaoConfig.initIdentityScope(type);
        dbFriendRequestModelDao = new DbFriendRequestModelDao(dbFriendRequestModelDaoConfig, this);
        registerDao(DbFriendRequestModel.class, dbFriendRequestModelDao);

        // The chat message DAO follows the same clone, scope, create and register steps; a new
        // table needs all four plus a field and a getter.
        dbChatMessageBeanDaoConfig = daoConfigMap.get(DbChatMessageBeanDao.class).clone();
        dbChatMessageBeanDaoConfig.initIdentityScope(type);
        dbChatMessageBeanDao = new DbChatMessageBeanDao(dbChatMessageBeanDaoConfig, this);
        registerDao(DbChatMessageBean.class, dbChatMessageBeanDao);
    }

    public DbGetFriendsDao getDbGetFriendsDao() {
        return dbGetFriendsDao;
    }

    public DbGetChatGroupsDao getDbGetChatGroupsDao() {
        return dbGetChatGroupsDao;
    }

    public DbGetChatGroupMembersDao getDbGetChatGroupMembersDao() {
        return dbGetChatGroupMembersDao;
    }

    public DbGetStudentDao getDbGetStudentDao() {
        return dbGetStudentDao;
    }

    public DbRecentlyUserDao getDbRecentlyUserDao() {
        return dbRecentlyUserDao;
    }

    public DbFriendRequestModelDao getDbFriendRequestModelDao() {
        return dbFriendRequestModelDao;
    }

    /**
     * ChatDbManager reaches this DAO through HissDbManager's session to query and delete messages.
     */
    public DbChatMessageBeanDao getDbChatMessageBeanDao() {
        return dbChatMessageBeanDao;
    }
}
