/*
 * Reports whether a native library file or a class can be found at runtime. checkSoExist looks in
 * the app's nativeLibraryDir first. Only if the file is missing there does it ask checkSoByDynamic
 * to scan each native library directory held by the class loader, and it logs an error when both
 * fail. Exceptions in these checks are caught and printed rather than thrown.
 */
package com.dalmeza.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

public class SoChecker {

    private static final String TAG = "SoChecker";

    public static boolean checkSoExist(Context context, String soName) {
        boolean soFileExist = false;
        try {
            String soFilePath = context.getApplicationInfo().nativeLibraryDir;
            File file = new File(soFilePath, soName);
            soFileExist = file.exists();
            if (!soFileExist) {
                soFileExist = checkSoByDynamic(context, soName);
            }
            if (!soFileExist) {
                String errMsg = soName + " not found in path: " + file.getAbsolutePath();
                Log.e(TAG, errMsg);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return soFileExist;
    }

    /**
     * 通过Android内部api获取so目录
     */
    private static boolean checkSoByDynamic(Context context, String soName) {
        try {
            //BaseDexClassLoader
            ClassLoader cl = context.getClass().getClassLoader();
            //pathList
            Field pathListField = cl.getClass().getSuperclass().getDeclaredField("pathList");
            pathListField.setAccessible(true);
            Object pathList = pathListField.get(cl);
            //DexPathList
            Field nativeLibraryDirectoriesField = Class.forName("dalvik.system.DexPathList").getDeclaredField("nativeLibraryDirectories");
            nativeLibraryDirectoriesField.setAccessible(true);
            Object nativeLibrary = nativeLibraryDirectoriesField.get(pathList);
            // From Android M the nativeLibraryDirectories field holds a List of File and before
            // that a File array, so the cast follows the SDK level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<File> list = (List<File>) nativeLibrary;
                for (File file : list) {
                    // Returns true at the first directory that holds the file, so later
                    // directories are not checked.
                    File file1 = new File(file.getAbsolutePath() + "/" + soName);
                    if (file1.exists()) {
                        return true;
                    }
                }
            } else {
                File[] files = (File[]) nativeLibrary;
                for (File file : files) {
                    File file1 = new File(file.getAbsolutePath() + "/" + soName);
                    if (file1.exists()) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean checkClassExist(Context context, String className) {
        boolean classExists = false;
        try {
            // Class.forName throws ClassNotFoundException for an unknown name, and the empty catch
            // leaves classExists false.
            if (Class.forName(className) != null) {
                classExists = true;
            } else {
                classExists = false;
            }
        } catch (Throwable e) {
        }
        return classExists;
    }
}
