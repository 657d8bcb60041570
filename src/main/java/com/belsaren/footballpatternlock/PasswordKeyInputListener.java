/*
 * Keypad listener for PasswordSettingActivity that builds the typed code in the activity's
 * inputPassword string, one digit per key, and redraws the dot count after each change. At four
 * digits it judges the code by the activity's stage: 0 checks it against savedPassword, 1 records
 * a first new code and 2 compares a repeat with that code, leaving setStage to update the screen.
 * The listener and the activity share inputPassword, stage, savedPassword and operateType, so the
 * activity must set them before keys arrive.
 */
package com.belsaren.footballpatternlock;

import android.content.Intent;
import android.widget.Toast;

import com.freeapp.lockscreenbase.LockSettings;
import com.freeapp.lockscreenbase.view.PasswordView;

/**
 * Collects the keypad's digits; four digits are acted on by stage, as the pattern screen acts on
 * a finished pattern.
 */
class PasswordKeyInputListener implements PasswordView.OnKeyInputListener {
    final PasswordSettingActivity activity;
    /**
     * Held between stage 1 and stage 2 in this listener only, so both entries must go through the
     * same listener instance.
     */
    private String firstPassword;

    PasswordKeyInputListener(PasswordSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNumberKey(int number) {
        // Further digits are dropped, so the code never passes four characters; this also holds
        // after stage 5 keeps the four digits.
        if (activity.inputPassword.length() >= 4) {
            return;
        }
        // The int is appended as its decimal text, so a key of 7 turns "12" into "127".
        activity.inputPassword += number;
        activity.drawIndexPoints(activity.inputPassword.length());
        if (activity.inputPassword.length() == 4) {
            onPasswordEntered(activity.inputPassword);
        }
    }

    @Override
    public void onDeleteKey() {
        String input = activity.inputPassword;
        // Delete on an empty code does nothing, so the length never goes below zero.
        if (input.length() > 0) {
            activity.inputPassword = input.substring(0, input.length() - 1);
            activity.drawIndexPoints(activity.inputPassword.length());
        }
    }

    private void onPasswordEntered(String input) {
        switch (activity.stage) {
            case 0:
                if (input.equals(activity.savedPassword)) {
                    // operate_type 0 turns off both locks, 2 goes on to the pattern screen, and
                    // any other value goes on to choose a new passcode.
                    if (activity.operateType == 0) {
                        LockSettings.getInstance(activity).setPassword(null);
                        LockSettings.getInstance(activity).setPattern(null);
                        Toast.makeText(activity.getApplicationContext(),
                                R.string.str_passcode_setting_turn_off_success, Toast.LENGTH_LONG)
                                .show();
                        activity.finish();
                    } else if (activity.operateType == 2) {
                        Intent intent = new Intent();
                        intent.setClass(activity.getApplicationContext(),
                                PatternSettingActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        activity.setStage(1);
                    }
                } else {
                    // A wrong current code goes to stage 3, and the input is cleared below for the
                    // next try.
                    activity.setStage(3);
                }
                break;
            case 1:
                // Any four digits are taken as the first new code; the check comes at stage 2.
                firstPassword = input;
                activity.setStage(2);
                break;
            case 2:
                if (input.equals(firstPassword)) {
                    // setStage(5) saves inputPassword, so it is kept for that stage.
                    activity.setStage(5);
                    return;
                }
                // A mismatch goes to stage 4; firstPassword still holds the first entry.
                activity.setStage(4);
                break;
            // Stages 3, 4, 5 and any other make no decision here, but the input is still cleared
            // below.
            default:
                break;
        }
        // Reached by every path except a match at stage 2, clearing the typed code for the next
        // entry.
        activity.inputPassword = "";
    }
}
