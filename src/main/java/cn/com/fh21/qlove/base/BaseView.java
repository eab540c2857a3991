/*
 * Screen contract: toggle the soft keyboard and a progress overlay, show an exit prompt, and
 * supply a context.
 */
package cn.com.fh21.qlove.base;

import android.content.Context;
import android.view.View;

public interface BaseView {
    public void showKeyboard(View view);

    public void hideKeyboard(View view);

    public Context getAppContext();

    public void showProgress();

    public void showExitDialog();

    public void hideProgress();
}
