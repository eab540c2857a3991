package cn.com.fh21.qlove.test;

import android.view.View;

import cn.com.fh21.fhtools.util.SoundPlayer;
import cn.com.fh21.qlove.R;

/**
 * Plays the message sound once; the previous pool is released before the next play.
 */
class PlayLoginSoundListener implements View.OnClickListener {
    final TestActivity activity;
    private android.media.SoundPool soundPool;

    PlayLoginSoundListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (soundPool != null) {
            soundPool.release();
        }
        soundPool = new SoundPlayer().play(activity, R.raw.message);
    }
}
