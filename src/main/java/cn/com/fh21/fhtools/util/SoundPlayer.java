/*
 * Plays a raw sound through a new single-stream SoundPool on each call, unless the isOpenSound
 * setting (on by default) is off. Playback starts from SoundLoadCompleteListener once loading
 * finishes. A static field keeps the latest pool so the next call can release it.
 */
package cn.com.fh21.fhtools.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

/**
 * 播放提示音
 *
 */
public class SoundPlayer {
    private static SoundPool last;

    /**
     * 加载并播放raw下的声音，设置里关闭声音（isOpenSound）时不播放并返回null。
     * 返回的SoundPool由调用方release；播放下一个声音时，上一个SoundPool也会被释放
     */
    public SoundPool play(Context context, int rawResId) {
        if (!Prefs.getBoolean(context, "isOpenSound", true)) {
            return null;
        }
        SoundPool soundPool = new SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        // The listener is set before the load call so it is already in place when the asynchronous
        // load completes.
        soundPool.setOnLoadCompleteListener(new SoundLoadCompleteListener());
        soundPool.load(context, rawResId, 1);
        // The field is static, so a pool made through one SoundPlayer instance is released by the
        // next play call on any instance.
        if (last != null) {
            last.release();
        }
        last = soundPool;
        return soundPool;
    }
}
