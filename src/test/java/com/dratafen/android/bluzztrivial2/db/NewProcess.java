package com.dratafen.android.bluzztrivial2.db;

import java.lang.reflect.Field;

/**
 * Each Robolectric test is a new launch of the app, but the JVM keeps DBConn's static singleton
 * from the test before, with that test's database folder: this puts it back as a new process has it.
 */
public final class NewProcess {

    public static void start() throws Exception {
        Field singleton = DBConn.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        Field currentLang = DBConn.class.getDeclaredField("currentLang");
        currentLang.setAccessible(true);
        // Must equal DBConn's starting value, so no test inherits the last test's language.
        currentLang.set(null, "es");
    }
}
