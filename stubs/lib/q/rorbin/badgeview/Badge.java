// Stand-in for BadgeView (q.rorbin.badgeview): a badge on a target view; every setter returns the badge.
package q.rorbin.badgeview;

public interface Badge {
    /** n > 0: shows n ("99+" above 99); -1: a plain dot; 0: hides the badge. */
    Badge setBadgeNumber(int number);

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgeTextColor(int color);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    /** A Gravity combination of the target's corner or edge the badge sits at. */
    Badge setBadgeGravity(int gravity);

    /** Distance of the badge from the edges its gravity names. */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);
}
