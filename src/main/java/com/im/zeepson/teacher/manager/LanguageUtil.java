/*
 * Maps the device's default locale to one of two language codes, "CN" or "EN".
 */
package com.im.zeepson.teacher.manager;

import android.util.Log;

import java.util.Locale;

public class LanguageUtil {

    public static String getLocalLanguage() {

        String lang = "EN";

        try {

            Locale l = Locale.getDefault();
            // Only the country is checked, not the language: en_CN yields "CN", zh_TW yields "EN".
            if (l.getCountry().equals("CN")) {
                lang = "CN";
                Log.e("HissLang ----->>> " , "getHissMsLocalLang : " +l.getCountry());
            } else {
                lang = "EN";
                Log.e("HissLang ----->>> " , "getHissMsLocalLang : " + l.getCountry());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return lang;

    }
}
