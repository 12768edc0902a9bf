/*
 * Builds a base URL from the app's server root string resource on every call.
 */
package cn.com.evlario.www.multilib.utils.release;

import com.im.zeepson.teacher.ui.base.BaseApplication;

import cn.com.evlario.www.multilib.R;

/**
 * Base URLs of the backend, from the one setting R.string.server_root_url (ends with "/").
 */
public class UrlConfig {

    public static String getBaseUrl(HissHttpUtilType type) {
        String root = BaseApplication.context.getString(R.string.server_root_url);
        // Any type but TAO, including null, gives the root alone; TAO appends "rest/".
        return type == HissHttpUtilType.TAO ? root + "rest/" : root;
    }
}
