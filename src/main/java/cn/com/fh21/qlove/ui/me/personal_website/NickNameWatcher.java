package cn.com.fh21.qlove.ui.me.personal_website;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Any edit of the nickname marks the form as changed, which makes tv_right submit and back ask
 * before discarding.
 */
class NickNameWatcher implements TextWatcher {
    final CompleteInfoActivity activity;

    NickNameWatcher(CompleteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.avatarChanged = true;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
