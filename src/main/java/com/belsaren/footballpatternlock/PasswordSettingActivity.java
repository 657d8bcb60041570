/*
 * Walks the user through setting a numeric passcode as a small stage machine driven by setStage.
 * On create, views are bound, and the starting stage is picked from whether a passcode is already
 * stored. Key input is handed to a PasswordKeyInputListener built on this activity. Four index
 * points show how many digits have been entered, and a wrong entry shakes them and vibrates.
 * Reaching stage 5 stores inputPassword as the passcode, clears any pattern and closes the screen.
 */
package com.belsaren.footballpatternlock;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.freeapp.lockscreenbase.LockSettings;
import com.freeapp.lockscreenbase.VibrateUtil;
import com.freeapp.lockscreenbase.view.PasswordView;

public class PasswordSettingActivity extends Activity {

    /**
     * Digits typed so far; its length decides how many index points are drawn selected.
     */
    String inputPassword = "";
    /**
     * Passcode read from LockSettings when the screen opens; null when none is stored.
     */
    String savedPassword;
    TextView tipsText;
    LinearLayout keyIndexLayout;
    PasswordView passwordView;
    /**
     * Read from the operate_type extra; 0 when the extra is absent.
     */
    int operateType = 0;
    /**
     * Current step of the flow; setStage sets it and explains each value.
     */
    int stage = 0;

    private void bindViews() {
        tipsText = (TextView) findViewById(R.id.curr_tips);
        passwordView = (PasswordView) findViewById(R.id.password_view);
        keyIndexLayout = (LinearLayout) findViewById(R.id.password_key_index);
    }

    // Shows four index points: the first "value" ones selected, the rest normal.
    final void drawIndexPoints(int value) {
        // Each outer pass adds one point. The inner loop first adds selected points while value is
        // positive, then a normal point is added. For value 2, the inner loop makes points 0 and 1
        // selected, and points 2 and 3 come out normal on the next two outer passes. A value of 4
        // or more gives four selected points; zero or a negative value gives four normal ones.
        int i = 0;
        int padding = 30;
        int size = 17;
        // Old points are removed first, so each call redraws the whole row.
        keyIndexLayout.removeAllViews();

        int pxSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, size, getResources()
                        .getDisplayMetrics());
        int pxPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, padding, getResources()
                        .getDisplayMetrics());

        while (i < 4) {
            while (value > 0 && i < 4) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        pxSize, pxSize);
                // Only the first three points get a right margin, so there is no gap after the
                // last point.
                if (i < 3) {
                    lp.rightMargin = pxPadding;
                }
                imageView
                        .setImageResource(R.drawable.password_input_index_point_selected);
                keyIndexLayout.addView(imageView, lp);
                i++;
                value--;
            }
            if (i < 4) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        pxSize, pxSize);
                if (i < 3) {
                    lp.rightMargin = pxPadding;
                }
                imageView
                        .setImageResource(R.drawable.password_input_index_point_normal);
                keyIndexLayout.addView(imageView, lp);
            }
            i++;
            value--;
        }
    }

    private void initState() {
        operateType = getIntent().getIntExtra("operate_type", 0);
        savedPassword = LockSettings.getInstance(this).getPassword();

        // With no stored passcode the flow goes straight to choosing one (stage 1); otherwise the
        // old one must be entered first (stage 0).
        if (LockSettings.getInstance(this).getPassword() == null) {
            stage = 1;
        } else {
            stage = 0;
        }
        setStage(stage);
        // setStage has already drawn an empty row; this redraws it from the current input, which
        // is empty on first launch.
        drawIndexPoints(inputPassword.length());
    }

    private void setListeners() {
        findViewById(R.id.btn_back).setOnClickListener(new FinishClickListener(this));

        passwordView.setKeyInputListener(new PasswordKeyInputListener(this));

    }

    public void showInputError() {
        Animation shakeAnim = AnimationUtils.loadAnimation(this, R.anim.input_error_anim);
        keyIndexLayout.startAnimation(shakeAnim);
        VibrateUtil.vibrate(this, 30);
    }

    /**
     * Sets the stage, then updates the tip and the points. Values 3 and 4 are error states: they
     * shake and vibrate, then fall back to stage 0 (enter the old passcode again) or stage 1
     * (choose again), so stage never stays at 3 or 4. Value 5 saves and finishes. Any other value
     * only stores curr.
     */
    public void setStage(int curr) {
        stage = curr;
        switch (curr) {
            case 0:
                tipsText.setText(R.string.str_passcode_setting_enter_old);
                drawIndexPoints(0);
                break;
            case 1:
                tipsText.setText(R.string.str_passcode_setting_choose_pc);
                drawIndexPoints(0);
                break;
            case 2:
                tipsText.setText(R.string.str_passcode_setting_confirm_pc);
                drawIndexPoints(0);
                break;
            case 3:
                stage = 0;
                drawIndexPoints(0);
                showInputError();
                tipsText.setText(R.string.str_passcode_setting_enter_old);
                break;
            case 4:
                stage = 1;
                drawIndexPoints(0);
                showInputError();
                tipsText.setText(R.string.str_passcode_setting_choose_pc);
                break;
            case 5:
                Toast.makeText(getApplicationContext(),
                        R.string.str_passcode_setting_success, Toast.LENGTH_LONG).show();
                LockSettings.getInstance(this).setPassword(inputPassword);
                // Setting a passcode wipes the stored pattern.
                LockSettings.getInstance(this).setPattern(null);
                this.finish();
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        // Views must be bound before initState, because setStage writes to tipsText and
        // keyIndexLayout.
        bindViews();
        initState();
        setListeners();
    }

}
