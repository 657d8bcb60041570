// Stand-in for the outside library com.freeapp.lockscreenbase (not available): the lock screen view; draws the theme and titles and unlocks with the stored pattern, passcode, or a tap when none is set.
package com.freeapp.lockscreenbase.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.freeapp.appuilib.theme.LiveTheme;
import com.freeapp.appuilib.view.WallpaperImageView;
import com.freeapp.lockscreenbase.LockSettings;
import com.freeapp.lockscreenbase.VibrateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Queue;

public class LockView extends FrameLayout {

    // Shown parts; the entry is a PatternView or a PasswordView (with indexLayout), or neither.
    protected final TextView titleView, subTitleView, promptView;
    protected PatternView patternView;
    protected PasswordView passwordView;
    protected LinearLayout indexLayout;
    // Set by the kinds: passcode index point drawables and a theme path line colour (0 = none).
    protected Drawable indexNormal, indexSelected;
    protected int lineColor;

    private final String storedPattern, storedPassword;
    // Draws the theme behind the titles and entry, redrawing it while resumed.
    private final WallpaperImageView background;
    private String title;
    private int vibrateTime;
    private boolean tactile;
    private String input = "";
    private Activity activity;
    private Runnable unlockListener;

    public LockView(Context context) {
        super(context);
        setBackgroundColor(0xff202020);
        background = new WallpaperImageView(context);
        addView(background, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        column.setPadding(pad, pad * 3, pad, pad);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = addText(column, 48);
        subTitleView = addText(column, 16);
        promptView = addText(column, 16);

        LockSettings settings = LockSettings.getInstance(context);
        storedPattern = settings.getPattern();
        storedPassword = settings.getPassword();
        if (storedPattern != null) {
            patternView = new PatternView(context);
            int size = getResources().getDisplayMetrics().widthPixels * 4 / 5;
            column.addView(patternView, new LinearLayout.LayoutParams(size, size));
            patternView.setPointPathListener(new PointPathListener() {
                @Override
                public boolean onPointPathFinished(Queue pattern) {
                    return checkPattern(pattern);
                }
            });
        } else if (storedPassword != null) {
            indexLayout = new LinearLayout(context);
            indexLayout.setGravity(Gravity.CENTER);
            column.addView(indexLayout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            passwordView = new PasswordView(context);
            column.addView(passwordView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            passwordView.setKeyInputListener(new PasswordView.OnKeyInputListener() {
                @Override
                public void onNumberKey(int number) {
                    input += number;
                    showIndexPoints();
                    if (input.length() == 4) {
                        checkPassword();
                    }
                }

                @Override
                public void onDeleteKey() {
                    if (input.length() > 0) {
                        input = input.substring(0, input.length() - 1);
                        showIndexPoints();
                    }
                }
            });
            showIndexPoints();
        } else {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    unlock();
                }
            });
        }
    }

    private TextView addText(LinearLayout parent, int sp) {
        TextView text = new TextView(getContext());
        text.setTextColor(0xffffffff);
        text.setTextSize(sp);
        text.setGravity(Gravity.CENTER);
        parent.addView(text, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return text;
    }

    public void setup(LiveTheme theme, int pathMode, int vibrateTime, String title, String subTitle,
                      String prompt, int pathColor, boolean drawPath, boolean tactile) {
        background.setLiveTheme(theme);
        this.vibrateTime = vibrateTime;
        this.tactile = tactile;
        this.title = title;
        showTitle();
        subTitleView.setText(subTitle);
        promptView.setText(prompt);
        if (patternView != null) {
            patternView.drawPath = drawPath;
            patternView.pathPaint.setColor(lineColor != 0 ? lineColor : pathColor);
        }
    }

    public void setPatternStyle(int normalRes, int selectedRes, int pathColor, int dotSize) {
        if (patternView != null) {
            patternView.setDotStyle(normalRes, selectedRes, pathColor, dotSize);
        }
    }

    // For the kinds that take an asset font; a font missing from the assets leaves the default one.
    protected void loadFont(String assetName) {
        try {
            Typeface face = Typeface.createFromAsset(getContext().getAssets(), assetName);
            titleView.setTypeface(face);
            subTitleView.setTypeface(face);
            promptView.setTypeface(face);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void setActivityInstance(Activity activity) {
        this.activity = activity;
    }

    public void setOnUnlockListener(Runnable listener) {
        this.unlockListener = listener;
    }

    public void onActivityResume() {
        showTitle();
        background.resume();
    }

    public void onActivityStop() {
        background.stop();
    }

    public void onActivityDestroy() {
        background.stop();
        activity = null;
    }

    // The given title, or the time "HH:mm" when there is none.
    private void showTitle() {
        boolean none = title == null || title.length() == 0;
        titleView.setText(none ? new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()) : title);
    }

    // Four index points, the first input.length() selected.
    void showIndexPoints() {
        if (indexLayout == null) {
            return;
        }
        indexLayout.removeAllViews();
        int size = (int) (17 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < 4; i++) {
            ImageView point = new ImageView(getContext());
            point.setImageDrawable(point(i < input.length()));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, size / 2, size / 2, size / 2);
            indexLayout.addView(point, lp);
        }
    }

    // The kind's index point drawable (a copy per point), else a plain white ring or dot.
    private Drawable point(boolean selected) {
        Drawable drawable = selected ? indexSelected : indexNormal;
        if (drawable != null) {
            Drawable.ConstantState state = drawable.getConstantState();
            return state != null ? state.newDrawable(getResources()) : drawable;
        }
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        if (selected) {
            circle.setColor(0xffffffff);
        } else {
            circle.setStroke(2, 0xffffffff);
        }
        return circle;
    }

    private boolean checkPattern(Queue pattern) {
        StringBuilder entry = new StringBuilder();
        for (Object index : pattern) {
            entry.append(index);
        }
        if (entry.toString().equals(storedPattern)) {
            unlock();
            return true;
        }
        wrongEntry();
        return false;
    }

    private void checkPassword() {
        if (input.equals(storedPassword)) {
            unlock();
        } else {
            wrongEntry();
        }
    }

    private void wrongEntry() {
        if (tactile) {
            VibrateUtil.vibrate(getContext(), vibrateTime);
        }
        input = "";
        showIndexPoints();
        if (patternView != null) {
            patternView.clearPoints();
        }
    }

    private void unlock() {
        if (unlockListener != null) {
            unlockListener.run();
        }
        if (activity != null) {
            activity.finish();
        }
    }
}
