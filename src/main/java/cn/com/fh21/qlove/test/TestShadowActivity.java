/*
 * Shows a shadow layout and changes its z-depth through six public handlers, each setting one
 * fixed level from Depth0 to Depth5.
 */
package cn.com.fh21.qlove.test;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.com.fh21.fhtools.views.shadow.ZDepth;
import cn.com.fh21.fhtools.views.shadow.ZDepthShadowLayout;
import cn.com.fh21.qlove.R;

public class TestShadowActivity extends AppCompatActivity {
    private ZDepthShadowLayout shadowLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_shadow);

        // shadowLayout stays null until this runs, so the depth handlers work only after onCreate.
        shadowLayout = (ZDepthShadowLayout)findViewById(R.id.zDepthShadowLayout);

    }

    /**
     * The public void method(View) signature is the form a layout's android:onClick attribute
     * calls by name; the View argument is not used.
     */
    public void changeDepth0(View v) {
        shadowLayout.changeZDepth(ZDepth.Depth0);
    }

    public void changeDepth1(View v) {
        shadowLayout.changeZDepth(ZDepth.Depth1);
    }

    public void changeDepth2(View v) {
        shadowLayout.changeZDepth(ZDepth.Depth2);
    }

    public void changeDepth3(View v) {
        shadowLayout.changeZDepth(ZDepth.Depth3);
    }

    public void changeDepth4(View v) {
        shadowLayout.changeZDepth(ZDepth.Depth4);
    }

    public void changeDepth5(View v) {
        shadowLayout.changeZDepth(ZDepth.Depth5);
    }
}
