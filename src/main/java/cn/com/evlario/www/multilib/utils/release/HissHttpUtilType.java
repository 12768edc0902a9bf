/*
 * Names the two base-URL kinds that UrlConfig.getBaseUrl switches on.
 */
package cn.com.evlario.www.multilib.utils.release;

/**
 * Which base URL a client wants: XIN for paths that start with "rest/", TAO for paths under it.
 */
public enum HissHttpUtilType {
    XIN, TAO
}
