/*
 * Runs chmod 644 on a file and waits for it to finish; an exception only prints a stack trace.
 */
package com.dalrerio.plugins.update.utils;

import java.io.File;

public class CmdUtils {

    /**
     * 放开安装包文件的读权限, 让安装程序能读到它
     */
    public static void cmdFile(File file) {
        try {
            Runtime.getRuntime().exec(new String[]{"chmod", "644", file.getAbsolutePath()}).waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
