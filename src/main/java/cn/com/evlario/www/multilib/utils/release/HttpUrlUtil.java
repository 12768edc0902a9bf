/*
 * Returns the base URL for a type by forwarding to UrlConfig.
 */
package cn.com.evlario.www.multilib.utils.release;

public class HttpUrlUtil {

    public static String getBaseUrl(HissHttpUtilType type) {
        return UrlConfig.getBaseUrl(type);
    }
}
