/*
 * Sets things up at start: the image loader with memory and disk caching on by default, the
 * material widgets' theme manager, and the push agent, switched by a saved preference. It keeps
 * the single instance for static access. It also keeps a list of activities that exit() finishes
 * before killing the process; activities join that list only through addActivity.
 */
package cn.com.fh21.qlove;

import android.app.Activity;
import android.app.Application;
import android.os.Process;

import cn.com.fh21.fhtools.util.Prefs;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.rey.material.app.ThemeManager;
import com.umeng.message.PushAgent;

import java.util.LinkedList;
import java.util.List;

/**
 * 应用入口：初始化图片加载和推送，并记录需要一起关闭的界面
 */
public class FHApplication extends Application {
    /**
     * Assigned in onCreate, so getInstance returns null before the application is created.
     */
    private static FHApplication instance;
    private List<Activity> activityList = new LinkedList<Activity>();

    public static FHApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The disk cache is on for every display: the image viewer reads the cached files back.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                        .cacheInMemory(true).cacheOnDisk(true).build())
                .build());
        // The material widgets' theme manager; the app has one theme.
        ThemeManager.init(this, 1, 0, null);
        // 推送开关，默认开启
        PushAgent pushAgent = PushAgent.getInstance(this);
        // The preference defaults to true, so push stays on until the key is saved as false.
        if (Prefs.getBoolean(this, "isJPushStart", true)) {
            pushAgent.enable();
        } else {
            pushAgent.disable();
        }
    }

    // 添加Activity到容器中
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    // 关闭容器中的每个Activity并退出应用
    public void exit() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
        // Killing the process ends the whole app at once, including activities that were never
        // added to the list.
        Process.killProcess(Process.myPid());
    }
}
