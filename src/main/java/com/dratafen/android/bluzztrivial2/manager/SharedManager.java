/*
 * Keeps the player's chosen language code in a private preferences file. While no code has been
 * saved, it answers with one derived from the device locale.
 */
package com.dratafen.android.bluzztrivial2.manager;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

public class SharedManager {

	public static final String KEY_LANGUAGE =  "f";
	
	private static SharedPreferences getPreferences(Context con) {
		return con.getSharedPreferences("b2", Context.MODE_PRIVATE);
	}
	
	public static String getLangSelected(Context con) {
		// An unset key reads as the empty string, which triggers the locale fallback below; the
		// fallback code is returned but never stored.
		String lang = getPreferences(con).getString(KEY_LANGUAGE, "");
		if (lang.equals("")) {
			Locale loc = Locale.getDefault();
			if (loc.getLanguage().equals("ca")) {
				lang = "es";
			} else if (loc.getLanguage().equals("es")) {
				// Spanish locales whose country contains "ES" give "es", so es_ES gets "es" while
				// es_MX gets "lat".
				if (loc.getCountry().contains("ES")) {
					lang = "es";
				} else {
					lang = "lat";
				}
			} else if (loc.getLanguage().equals("de")) {
				lang = "de";
			} else if (loc.getLanguage().equals("fr")) {
				lang = "fr";
			} else if (loc.getLanguage().equals("it")) {
				lang = "it";
			} else {
				lang = "en";
			}
		}
		return lang;
	}
	
	public static void setLangSelected(Context con, String langSelected) {
		SharedPreferences.Editor ed = getPreferences(con).edit();
        ed.putString(KEY_LANGUAGE, langSelected);
        // commit writes synchronously, so the next getLangSelected already sees the new code.
        ed.commit();
	}
}
