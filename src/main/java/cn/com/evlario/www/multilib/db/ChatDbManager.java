/*
 * Deletes one conversation's stored messages through the shared greenDAO session.
 */
package cn.com.evlario.www.multilib.db;

import cn.com.evlario.www.multilib.db.base.BaseManager;

/**
 * Stored chat messages (DbChatMessageBean).
 */
public class ChatDbManager extends BaseManager {
    /**
     * Created eagerly when the class loads, so getInstance always returns this one object.
     */
    private static final ChatDbManager instance = new ChatDbManager();

    public static ChatDbManager getInstance() {
        return instance;
    }

    /**
     * Deletes the stored messages of the conversation of loginUserId with targetId (friend or group).
     */
    public void clearLogData(String loginUserId, String targetId) {
        DbChatMessageBeanDao dao = HissDbManager.getDaoSession(getContext()).getDbChatMessageBeanDao();
        // Both conditions are joined with AND. Matching rows are first loaded into a list, then
        // deleteInTx removes them in one transaction, and an empty match deletes nothing.
        dao.deleteInTx(dao.queryBuilder().where(DbChatMessageBeanDao.Properties.LoginUserId.eq(loginUserId),
                DbChatMessageBeanDao.Properties.TargetId.eq(targetId)).list());
    }
}
