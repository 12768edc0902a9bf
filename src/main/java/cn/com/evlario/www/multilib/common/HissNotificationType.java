/*
 * Lists the friend and group events, from requests to deletion, that raise notifications.
 */
package cn.com.evlario.www.multilib.common;

/**
 * Kinds of system notification posted for IM events; each kind has its own notification id.
 */
public enum HissNotificationType {
    /**
     * Ordinals follow the declared order, FriendAdd 0 through FriendDeleted 5, so reordering
     * changes them.
     */
    FriendAdd, FriendAddResp, GroupAdd, GroupAddResp, GroupDismiss, FriendDeleted
}
