/*
 * Saves text and JPEG bitmaps to one of three folders chosen by an int code, and can empty or
 * measure those folders. The codes are the app cache folder, the app files folder, or storageDir.
 * Each method maps the code to a folder with the same switch, and only the storageDir case creates
 * its folder when it is missing.
 */
package cn.com.fh21.fhtools.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.com.fh21.fhtools.config.AppConfig;

/**
 * 文件存储类,
 *
 * 用法：
 * 1.保存文本: 调用 saveText(Context context, String fileName, String content, int path)
 * 2.保存图片: 调用saveBitmap(Context context, String fileName, Bitmap bitmap, int path)
 * 3.清除指定path下全部文件: 调用 clearDir(Context context, int path)
 * 4 获取指定目录太小: 调用 long getDirSize(Context context, int path, String type)
 */
public class FileStorage {

    /**
     * Set from AppConfig.logDir when the class loads. It is public and non-final and is read on
     * each call, so assigning it redirects later calls.
     */
    public static String storageDir = AppConfig.logDir;

    public static final int PATH_CACHE = 1; //指定存储目录 	/data/data/<package name>/cache/
    public static final int PATH_FILES = 2; //指定存储目录 	/data/data/<package name>/files/
    public static final int PATH_STORE_AREA = 3; //指定存储目录 	storageDir

    /**
     * 保存文本
     *
     * @param fileName 文件名带后缀
     * @param path     取值为PATH_CACHE,PATH_FILES,PATH_STORE_AREA,不接受其他值
     */
    public static Boolean saveText(Context context, String fileName, String content, int path) {

        File file = null;
        switch (path) {
            case PATH_CACHE:    //缓存目录
                file = new File(context.getCacheDir(), fileName);
                break;
            case PATH_FILES:    //私有目录
                file = new File(context.getFilesDir(), fileName);
                break;
            case PATH_STORE_AREA://storageDir目录
                File dirCheck = new File(storageDir);
                if (!dirCheck.exists()) //目录不存在则创建
                    dirCheck.mkdirs();

                file = new File(storageDir, fileName);
                break;
            // Any other code leaves file null. createNewFile then throws a NullPointerException,
            // which the IOException handler does not catch, so it reaches the caller.
            default:
                break;
        }

        FileOutputStream fos = null;
        try {
            // createNewFile does nothing for an existing file, and FileOutputStream then truncates
            // it, so old content is replaced. The text is encoded with the platform default
            // charset. The method returns true once the bytes are written and false on an
            // IOException.
            file.createNewFile();
            fos = new FileOutputStream(file);
            fos.write(content.getBytes());
            return true;
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (fos != null)
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }

        return false;
    }

    /**
     * 保存图片
     *
     * @param fileName 不带后缀
     */
    public static void saveBitmap(Context context, String fileName, Bitmap bitmap, int path) {
        // The name gets ".jpg" appended and the image is written as JPEG at quality 80. Errors are
        // only printed, so the caller cannot tell whether the save worked.
        BufferedOutputStream bos = null;

        File file = null;
        switch (path) {
            case PATH_CACHE:
                file = new File(context.getCacheDir(), fileName + ".jpg");
                break;
            case PATH_FILES:
                file = new File(context.getFilesDir(), fileName + ".jpg");
                break;
            case PATH_STORE_AREA:
                File dirCheck = new File(storageDir);
                if (!dirCheck.exists()) //目录不存在则创建
                    dirCheck.mkdirs();

                file = new File(storageDir, fileName + ".jpg");
                break;
            default:
                break;
        }

        try {
            file.createNewFile();
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bos != null)
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }

    }


    /**
     * 删除文件夹下指定的全部文件
     */
    public static void clearDir(Context context, int path) {

        File[] dir = null;
        // Only direct children are deleted. File.delete fails on non-empty subdirectories, so they
        // remain.
        switch (path) {
            case PATH_CACHE:
                dir = context.getCacheDir().listFiles();
                break;
            case PATH_FILES:
                dir = context.getFilesDir().listFiles();
                break;
            case PATH_STORE_AREA:
                dir = new File(storageDir).listFiles();
                break;
            // Any other code leaves dir null, so nothing is deleted.
            default:
                break;
        }
        if (dir != null && dir.length > 0) {
            for (File file : dir) {
                file.delete();
            }
        }
    }

    /**
     * 获取指定目录下全部文件的大小
     *
     * @param type 未使用
     * @return 返回单位为 byte
     */
    public static long getDirSize(Context context, int path, String type) {
        long size = 0L;

        File[] dir = null;
        switch (path) {
            case PATH_CACHE:
                dir = context.getCacheDir().listFiles();
                break;
            case PATH_FILES:
                dir = context.getFilesDir().listFiles();
                break;
            case PATH_STORE_AREA:
                dir = new File(storageDir).listFiles();
                break;
            default:
                break;
        }
        // Sums the lengths of direct children only, so files inside a subdirectory are not
        // counted. An unknown code, or a missing or empty folder, gives 0.
        if (dir != null && dir.length > 0) {
            for (File file : dir) {
                size += file.length();
            }
        }
        return size;
    }
}
