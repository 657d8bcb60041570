/*
 * Lets the user verify, replace or remove a stored unlock pattern, using the same stage numbers as
 * the passcode screen. initState picks stage 0 when a pattern is saved and stage 1 otherwise. The
 * pattern view then reports each finished path to onPointPathFinished. That callback turns the
 * path into a digit string and, depending on stage and operateType, advances setStage, switches to
 * the passcode screen or clears the lock. A new pattern must be drawn twice the same way before
 * stage 5 stores it and clears the passcode.
 */
package com.belsaren.footballpatternlock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.freeapp.lockscreenbase.LockSettings;
import com.freeapp.lockscreenbase.VibrateUtil;
import com.freeapp.lockscreenbase.view.PatternView;
import com.freeapp.lockscreenbase.view.PointPathListener;

import java.util.Queue;

public class PatternSettingActivity extends Activity implements
        PointPathListener {

    /**
     * savedPattern is the pattern stored at start. firstPattern holds the first drawing of a new
     * pattern until it is confirmed, and stage 1 resets it to null.
     */
    String savedPattern, firstPattern;
    TextView tipsText;
    PatternView patternView;
    /**
     * From the operate_type extra. 0 turns the lock off after verifying, 2 moves on to the
     * passcode screen, and any other value lets a new pattern be drawn.
     */
    int operateType = 0;
    int stage = 1;

    private void bindViews() {
        tipsText = (TextView) findViewById(R.id.curr_tips);
        patternView = (PatternView) findViewById(R.id.pattern_view);
    }

    private void initState() {
        operateType = getIntent().getIntExtra("operate_type", 0);
        savedPattern = LockSettings.getInstance(this).getPattern();
        if (savedPattern == null) {
            stage = 1;
        } else {
            stage = 0;
        }

        setStage(stage);

        // Dot size is given as 18 dp and converted to pixels for the current screen.
        int pxDotSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 18, getResources()
                        .getDisplayMetrics());
        patternView.setDotStyle(R.drawable.pattern_dot_normal,
                R.drawable.pattern_dot_selected, 0xff7bcbe3,
                pxDotSize);
    }

    private void setListeners() {
        findViewById(R.id.btn_back).setOnClickListener(new FinishClickListener(this));
        patternView.setPointPathListener(this);
    }

    private void resetPattern() {
        patternView.reset(this);
        patternView.invalidate();
        patternView.clearPoints();
    }

    public void showInputError() {
        Animation shakeAnim = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.input_error_anim);
        tipsText.startAnimation(shakeAnim);
        VibrateUtil.vibrate(this, 30);
    }

    /**
     * Stage 3 means the saved pattern was drawn wrong and returns to stage 0. Stage 4 means the
     * confirmation did not match and returns to stage 2, keeping firstPattern so only the second
     * drawing is repeated. Both show the red try-again tip with a shake.
     */
    public void setStage(int curr) {
        stage = curr;
        switch (curr) {
            case 0:
                tipsText.setText(R.string.str_confirm_saved_pattern);
                tipsText.setTextColor(getResources().getColor(R.color.white));

                break;
            case 1:

                firstPattern = null;
                tipsText.setText(R.string.str_draw_a_pattern);
                tipsText.setTextColor(getResources().getColor(R.color.white));

                // Only stage 1 resets the pattern view.
                resetPattern();
                break;
            case 2:

                tipsText.setText(R.string.str_draw_again);
                tipsText.setTextColor(getResources().getColor(R.color.white));
                break;
            case 3:
                stage = 0;

                showInputError();

                tipsText.setText(R.string.str_try_again);
                tipsText.setTextColor(getResources().getColor(R.color.red));
                break;
            case 4:
                stage = 2;

                showInputError();

                tipsText.setText(R.string.str_try_again);
                tipsText.setTextColor(getResources().getColor(R.color.red));
                break;
            case 5:
                Toast.makeText(getApplicationContext(),
                        R.string.str_passcode_setting_success, Toast.LENGTH_LONG).show();
                LockSettings.getInstance(this).setPassword(null);
                LockSettings.getInstance(this).setPattern(firstPattern);
                this.finish();
                break;

            default:
                break;
        }

    }

    @Override
    public boolean onPointPathFinished(Queue pattern) {
        // The path's point values are joined in order, so points 0, 4, 8 become "048". This string
        // is compared with savedPattern or firstPattern.
        String input = "";
        for (Integer value : (Queue<Integer>) pattern) {
            input += value.toString();
        }

        switch (stage) {
            case 0:

                if (input.equals(savedPattern)) {
                    // After a matching pattern, operateType 0 removes both lock methods. Type 2
                    // opens PasswordSettingActivity with no extra, so that screen reads
                    // operate_type as 0, and then closes this one. Any other type starts choosing
                    // a new pattern.
                    if (operateType == 0) {
                        LockSettings.getInstance(this).setPassword(null);
                        LockSettings.getInstance(this).setPattern(null);
                        Toast.makeText(getApplicationContext(),
                                R.string.str_passcode_setting_turn_off_success, Toast.LENGTH_LONG)
                                .show();
                        finish();
                    } else if (operateType == 2) {
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(),
                                PasswordSettingActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        setStage(1);
                    }
                } else {
                    setStage(3);
                }

                break;
            case 1:
                firstPattern = input;
                setStage(2);
                break;
            case 2:
                if (input.equals(firstPattern)) {
                    setStage(5);
                    // true is returned only here, after the confirmed pattern has been saved;
                    // every other path returns false.
                    return true;
                } else {
                    setStage(4);
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern);
        // bindViews must come before initState, which writes to tipsText and patternView.
        bindViews();
        initState();
        setListeners();
    }
}
