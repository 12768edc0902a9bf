/*
 * Keeps the current chat target in static fields that the chat screen reads back. setChatTarget,
 * and the two methods that call it, overwrite the type, the student and the group together. The
 * last call therefore wins, and a value passed as null clears the earlier one.
 */
package cn.com.evlario.www.multilib.utils;

import cn.com.evlario.www.multilib.db.DbGetChatGroups;
import cn.com.evlario.www.multilib.db.DbGetStudent;

/**
 * The conversation the chat screen shows: type "0" with a person (student), "1" with a group. The
 * logged-in user (me) is not kept: the screen takes its id from BaseApplication.getMemberId().
 */
public class ChatHelper {
    private static String chatType;
    private static DbGetStudent chatStudent;
    private static DbGetChatGroups chatGroup;

    public static void setChatTarget(String type, DbGetStudent me, DbGetStudent student, DbGetChatGroups group) {
        chatType = type;
        chatStudent = student;
        chatGroup = group;
    }

    public static void initChat(String type, DbGetStudent me, DbGetStudent student, DbGetChatGroups group) {
        setChatTarget(type, me, student, group);
    }

    public static void setCurrentUser(String type, DbGetStudent me, DbGetStudent student, DbGetChatGroups group) {
        setChatTarget(type, me, student, group);
    }

    /**
     * Returns null until a target has been set.
     */
    public static String getChatType() {
        return chatType;
    }

    public static DbGetStudent getChatStudent() {
        return chatStudent;
    }

    public static DbGetChatGroups getChatGroup() {
        return chatGroup;
    }
}
