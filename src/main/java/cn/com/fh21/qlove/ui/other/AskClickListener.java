/*
 * Opens the ask-question page on click, starting WapActivity with the URL stored under the
 * askQuestionUrl preference.
 */
package cn.com.fh21.qlove.ui.other;

import android.content.Intent;
import android.view.View;

import cn.com.fh21.fhtools.util.Prefs;

class AskClickListener implements View.OnClickListener {
    final WebFragment fragment;

    AskClickListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
		Intent intent2 = new Intent(fragment.getActivity(), WapActivity.class);
		intent2.putExtra("url", Prefs.getString(fragment.getActivity(), "askQuestionUrl", ""));
		// Started from the fragment with request code 0, so WebFragment.onActivityResult reloads
		// its base url when WapActivity returns.
		fragment.startActivityForResult(intent2, 0);
    }
}
