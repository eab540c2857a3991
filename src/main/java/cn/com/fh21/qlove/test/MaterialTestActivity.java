/*
 * Demo screen for Material widgets. Each onCreate advances the app theme, wires floating buttons,
 * radio switches, text fields and snackbar buttons to helper listener classes, and looks up eleven
 * progress views. onResume posts a start message after two seconds. handleMessage then starts all
 * bars and schedules step messages that raise determinate progress by 0.01 per tick, plus a reset
 * that stops the indeterminate bars and schedules the next start. onPause clears every queued
 * message, which halts the loop until the next resume.
 */
package cn.com.fh21.qlove.test;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.rey.material.app.ThemeManager;
import com.rey.material.widget.Button;
import com.rey.material.widget.EditText;
import com.rey.material.widget.FloatingActionButton;
import com.rey.material.widget.ProgressView;
import com.rey.material.widget.RadioButton;
import com.rey.material.widget.SnackBar;
import cn.com.fh21.qlove.R;

public class MaterialTestActivity extends AppCompatActivity implements Handler.Callback {

    /**
     * The message to start the progress and the cycle
     */
    private static final int MSG_START = 1000;

    /**
     * The message to reset the progress
     */
    private static final int MSG_RESET = 1001;

    /**
     * The message for the circular determinate animation
     */
    private static final int MSG_CIRCULAR_STEP = 1002;

    /**
     * The message for the query progress
     */
    private static final int MSG_QUERY_STEP = 1003;

    /**
     * The message for the buffer progress
     */
    private static final int MSG_BUFFER_STEP = 1004;

    /**
     * The interval to reset the progress in millis
     */
    private static final long RESET_DELAY_MS = 7000;

    /**
     * The interval to start the progress in millis
     */
    private static final long CYCLE_DELAY_MS = 2000;

    /**
     * The interval to animate the linear determinate progress
     */
    private static final long LINEAR_STEP_DELAY_MS = 70;

    /**
     * 70 * 50 = 3500 ms, so the query bar begins halfway through the 7000 ms reset window.
     */
    private static final long QUERY_START_DELAY_MS = LINEAR_STEP_DELAY_MS * 50;

    /**
     * 70 / 2 = 35 ms per step. About 100 steps of 0.01 fill the query bar in roughly 3500 ms, so
     * it ends near the 7000 ms reset.
     */
    private static final long QUERY_STEP_DELAY_MS = LINEAR_STEP_DELAY_MS / 2;

    /**
     * Also 35 ms, so the buffer bar's secondary progress fills about twice as fast as its primary
     * progress, which moves on the 70 ms circular step.
     */
    private static final long BUFFER_STEP_DELAY_MS = LINEAR_STEP_DELAY_MS / 2;


    /**
     * Indeterminate views are started by START and stopped by RESET. Determinate ones are set to 0
     * on START and stopped by their step cases once full.
     */
    private ProgressView circularProgress,
            circularColorsProgress,
            circularInoutProgress,
            circularInoutColorsProgress,
            circularDeterminateInOutProgress,
            circularDeterminateProgress,
            linearProgress,
            linearColorsProgress,
            linearDeterminateProgress,
            linearQueryProgress,
            linearBufferProgress;

    /**
     * Every animation message goes through this one handler, so clearing it in onPause stops the
     * whole cycle.
     */
    private Handler handler;

    /**
     * Package-visible, like snackBar, unlike the private fields, so classes in the same package
     * that hold this activity can read them.
     */
    RadioButton switchRadio1;
    RadioButton switchRadio2;
    RadioButton switchRadio3;

    SnackBar snackBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_test);
        // Switch to the next theme on every start
        int color = ThemeManager.getInstance().getCurrentTheme();
        // Example: with 3 themes and current theme 2, (2 + 1) % 3 = 0 wraps back to the first
        // theme.
        int nextColor = (color + 1) % ThemeManager.getInstance().getThemeCount();
        ThemeManager.getInstance().setCurrentTheme(nextColor);
        FloatingActionButton buttonFloat = (FloatingActionButton) findViewById(R.id.button_bt_float);
        FloatingActionButton buttonFloatColor = (FloatingActionButton) findViewById(R.id.button_bt_float_color);
        FloatingActionButton buttonFloatWave = (FloatingActionButton) findViewById(R.id.button_bt_float_wave);
        FloatingActionButton buttonFloatWaveColor = (FloatingActionButton) findViewById(R.id.button_bt_float_wave_color);
        // One listener instance is shared by all four floating buttons.
        FabToggleListener fabToggleListener = new FabToggleListener(MaterialTestActivity.this);
        buttonFloat.setOnClickListener(fabToggleListener);
        buttonFloatWave.setOnClickListener(fabToggleListener);
        buttonFloatColor.setOnClickListener(fabToggleListener);
        buttonFloatWaveColor.setOnClickListener(fabToggleListener);

        circularProgress = (ProgressView) findViewById(R.id.progress_pv_circular);
        circularColorsProgress = (ProgressView) findViewById(R.id.progress_pv_circular_colors);
        circularInoutProgress = (ProgressView) findViewById(R.id.progress_pv_circular_inout);
        circularInoutColorsProgress = (ProgressView) findViewById(R.id.progress_pv_circular_inout_colors);
        circularDeterminateInOutProgress = (ProgressView)
                findViewById(R.id.progress_pv_circular_determinate_in_out);
        circularDeterminateProgress = (ProgressView)
                findViewById(R.id.progress_pv_circular_determinate);

        linearProgress = (ProgressView) findViewById(R.id.progress_pv_linear);
        linearColorsProgress = (ProgressView) findViewById(R.id.progress_pv_linear_colors);
        linearDeterminateProgress = (ProgressView) findViewById(R.id.progress_pv_linear_determinate);
        linearQueryProgress = (ProgressView) findViewById(R.id.progress_pv_linear_query);
        linearBufferProgress = (ProgressView) findViewById(R.id.progress_pv_linear_buffer);

        // Handler(Callback) binds to the looper of the thread running onCreate, the main thread,
        // so handleMessage can update views directly.
        handler = new Handler(this);

        switchRadio1 = (RadioButton) findViewById(R.id.switches_rb1);
        switchRadio2 = (RadioButton) findViewById(R.id.switches_rb2);
        switchRadio3 = (RadioButton) findViewById(R.id.switches_rb3);

        MaterialCheckedChangeListener materialCheckedChangeListener = new MaterialCheckedChangeListener(MaterialTestActivity.this);
        switchRadio1.setOnCheckedChangeListener(materialCheckedChangeListener);
        switchRadio2.setOnCheckedChangeListener(materialCheckedChangeListener);
        switchRadio3.setOnCheckedChangeListener(materialCheckedChangeListener);

        EditText helperEditText = (EditText) findViewById(R.id.textfield_et_helper);
        // Both text fields get key and focus listeners built with the activity and the field
        // itself, but each field uses different listener classes.
        helperEditText.setOnKeyListener(new PasswordKeyListener(MaterialTestActivity.this, helperEditText));
        helperEditText.setOnFocusChangeListener(new EditTextFocusListener(MaterialTestActivity.this, helperEditText));

        EditText errorEditText = (EditText) findViewById(R.id.textfield_et_helper_error);
        errorEditText.setOnKeyListener(new PasswordFieldKeyListener(MaterialTestActivity.this, errorEditText));
        errorEditText.setOnFocusChangeListener(new PasswordFocusListener(MaterialTestActivity.this, errorEditText));

        TextInputLayout textInputLayout = (TextInputLayout) findViewById(R.id.textinput);
        // The watcher is attached to the layout's inner EditText and is also given the layout.
        textInputLayout.getEditText().addTextChangedListener(new InputLayoutTextWatcher(MaterialTestActivity.this, textInputLayout));

        Button singleMobile = (Button) findViewById(R.id.snackbar_bt_mobile_single);
        Button multipleMobile = (Button) findViewById(R.id.snackbar_bt_mobile_multi);
        Button singleTablet = (Button) findViewById(R.id.snackbar_bt_tablet_single);
        Button multipleTablet = (Button) findViewById(R.id.snackbar_bt_tablet_multi);
        SnackbarButtonListener snackbarButtonListener = new SnackbarButtonListener(MaterialTestActivity.this);
        singleMobile.setOnClickListener(snackbarButtonListener);
        multipleMobile.setOnClickListener(snackbarButtonListener);
        singleTablet.setOnClickListener(snackbarButtonListener);
        multipleTablet.setOnClickListener(snackbarButtonListener);
        snackBar = (SnackBar)findViewById(R.id.main_sn);
    }

    /**
     * Stop all animations when the app is paused
     */
    @Override
    public void onPause() {
        super.onPause();
        // Passing null removes every pending message on this handler, so no step or restart runs
        // while paused; onResume then starts a fresh cycle from START.
        handler.removeCallbacksAndMessages(null);
        circularDeterminateInOutProgress.setVisibility(View.GONE);
    }

    /**
     * Start the progress by sending START
     */
    @Override
    public void onResume() {
        super.onResume();
        // CYCLE_DELAY_MS is 2000 ms, the same gap RESET leaves before the next start.
        handler.sendEmptyMessageDelayed(MSG_START, CYCLE_DELAY_MS);
    }

    /**
     * Handles progress animation cycle
     */
    @Override
    public boolean handleMessage(Message m) {
        switch (m.what) {
            case MSG_START:
                // Start the progress animation
                circularProgress.start();
                circularColorsProgress.start();
                circularInoutProgress.start();
                circularInoutColorsProgress.start();
                // Determinate bars are set back to 0 before starting, so each cycle fills them
                // from empty.
                circularDeterminateInOutProgress.setProgress(0f);
                circularDeterminateInOutProgress.start();
                circularDeterminateProgress.setProgress(0f);
                circularDeterminateProgress.start();
                linearProgress.start();
                linearColorsProgress.start();
                linearDeterminateProgress.setProgress(0f);
                linearDeterminateProgress.start();
                linearQueryProgress.setProgress(0f);
                linearQueryProgress.start();
                linearBufferProgress.setProgress(0f);
                linearBufferProgress.setSecondaryProgress(0f);
                linearBufferProgress.start();

                // Reset after a delay
                handler.sendEmptyMessageDelayed(MSG_RESET, RESET_DELAY_MS);
                // Stepping begins at different offsets: circular at 70 ms, buffer at 35 ms, query
                // only at 3500 ms. Example: 100 circular steps of 70 ms take about 7000 ms,
                // matching RESET_DELAY_MS.
                handler.sendEmptyMessageDelayed(MSG_CIRCULAR_STEP, LINEAR_STEP_DELAY_MS);
                handler.sendEmptyMessageDelayed(MSG_QUERY_STEP, QUERY_START_DELAY_MS);
                handler.sendEmptyMessageDelayed(MSG_BUFFER_STEP, BUFFER_STEP_DELAY_MS);
                break;
            // The 7000 ms reset plus the 2000 ms restart make one full cycle repeat every 9000 ms.
            case MSG_RESET:
                // Stop the progress
                circularProgress.stop();
                circularColorsProgress.stop();
                circularInoutProgress.stop();
                circularInoutColorsProgress.stop();
                // Determinate, query and buffer bars are not stopped here; they stop in their own
                // step cases once full.
                linearProgress.stop();
                linearColorsProgress.stop();

                // Start a new progress cycle after a delay
                handler.sendEmptyMessageDelayed(MSG_START, CYCLE_DELAY_MS);
                break;
            case MSG_CIRCULAR_STEP:
                // All four bars advance by 0.01 per tick, but only
                // circularDeterminateInOutProgress is tested to decide whether to continue, so all
                // four stop on the same tick.
                circularDeterminateInOutProgress.setProgress(
                        circularDeterminateInOutProgress.getProgress() + 0.01f);
                circularDeterminateProgress.setProgress(
                        circularDeterminateProgress.getProgress() + 0.01f);
                linearDeterminateProgress.setProgress(
                        linearDeterminateProgress.getProgress() + 0.01f);
                // This moves the buffer bar's primary progress; its secondary progress moves
                // separately in MSG_BUFFER_STEP.
                linearBufferProgress.setProgress(linearBufferProgress.getProgress() + 0.01f);


                if (circularDeterminateInOutProgress.getProgress() < 1.f) {
                    handler.sendEmptyMessageDelayed(MSG_CIRCULAR_STEP, LINEAR_STEP_DELAY_MS);
                } else {
                    circularDeterminateInOutProgress.stop();
                    circularDeterminateProgress.stop();
                    linearDeterminateProgress.stop();
                    linearBufferProgress.stop();
                }
                break;
            case MSG_QUERY_STEP:
                // Example: after about 100 ticks of 35 ms the progress reaches 1, the check fails
                // and the bar stops, roughly 3500 ms after it began.
                linearQueryProgress.setProgress(linearQueryProgress.getProgress() + 0.01f);
                if (linearQueryProgress.getProgress() < 1.f) {
                    handler.sendEmptyMessageDelayed(MSG_QUERY_STEP, QUERY_STEP_DELAY_MS);
                } else {
                    linearQueryProgress.stop();
                }
                break;
            case MSG_BUFFER_STEP:
                linearBufferProgress.setSecondaryProgress(linearBufferProgress.getSecondaryProgress() + 0.01f);
                // There is no else branch: once secondary progress is full, this case simply stops
                // rescheduling, and the bar itself is stopped by the circular step.
                if (linearBufferProgress.getSecondaryProgress() < 1.f) {
                    handler.sendEmptyMessageDelayed(MSG_BUFFER_STEP, BUFFER_STEP_DELAY_MS);
                }
                break;
        }
        // Returning false also lets the Handler's own handleMessage run; the default
        // implementation does nothing.
        return false;
    }

}
