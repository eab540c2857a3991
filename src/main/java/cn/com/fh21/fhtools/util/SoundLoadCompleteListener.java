package cn.com.fh21.fhtools.util;

import android.media.SoundPool;

/**
 * Plays a sound once SoundPlayer's pool has finished loading it.
 */
final class SoundLoadCompleteListener implements SoundPool.OnLoadCompleteListener {

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        if (status == 0) {
            soundPool.play(sampleId, 1f, 1f, 1, 0, 1f);
        }
    }
}
