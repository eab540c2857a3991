/*
 * Builds Universal Image Loader display options. They show one image while loading and another for
 * an empty URI or a failed load, and cache images both in memory and on disk.
 */
package cn.com.fh21.fhtools.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 生成通用的展示参数
 *
 */
public class ImageOptionsFactory {


    public static DisplayImageOptions createOptions(int loadingImageResId, int errorImageResId) {
        DisplayImageOptions options;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingImageResId)
                .showImageForEmptyUri(errorImageResId)
                .showImageOnFail(errorImageResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        return options;
    }
}
