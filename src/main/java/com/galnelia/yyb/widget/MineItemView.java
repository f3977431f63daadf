/*
 * Compound row view that inflates mine_view_item into itself with a left icon, middle text, right
 * text and right icon, each filled through its own setter. The constructor inflates before reading
 * the middleText, rightText, leftIcon, rightIcon and textSize attributes, because every setter
 * writes into the child views found during inflation. The right text is switched visible once a
 * non-empty value is set. One textSize attribute sizes three of the four children with fixed
 * offsets.
 */
package com.galnelia.yyb.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galnelia.yyb.R;
import com.joanzapata.iconify.widget.IconTextView;

/**
 * Mine页面使用的View
 */
public class MineItemView extends FrameLayout {
    private IconTextView leftIconView;
    private IconTextView rightIconView;
    private TextView middleTextView;
    private TextView rightTextView;

    public MineItemView(Context context) {
        this(context, null);
    }

    public MineItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Must precede the attribute loop, or the setters below would find their child view fields
        // still null.
        initView(context);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MineItemView, defStyleAttr, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.MineItemView_middleText:
                    setTextMiddleText(a.getString(attr));
                    break;
                case R.styleable.MineItemView_rightText:
                    setRightText(a.getString(attr));
                    break;
                case R.styleable.MineItemView_leftIcon:
                    setLeftIcon(a.getString(attr));
                    break;
                case R.styleable.MineItemView_rightIcon:
                    setRightIcon(a.getString(attr));
                    break;
                case R.styleable.MineItemView_textSize:
                    // Dividing the pixel offset by density recovers the dp number from XML, e.g.
                    // 48px at density 2 gives 24, which is then used as an sp base.
                    setTextSize(a.getDimensionPixelOffset(attr, 0) / getMetrics(context).density);
                    break;
                default:
                    break;
            }
        }
        a.recycle();
    }

    public DisplayMetrics getMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    private void setTextSize(float textSize) {
        // From a base of 24 the middle text gets 14, the right icon 21 and the right text 10; the
        // left icon keeps its layout size.
        middleTextView.setTextSize(textSize - 10);

        //图标
        rightIconView.setTextSize(textSize - 3);
        //文字
        rightTextView.setTextSize(textSize - 14);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mine_view_item, this);
        leftIconView = (IconTextView) findViewById(R.id.left_icon);
        middleTextView = (TextView) findViewById(R.id.middle_text);
        rightTextView = (TextView) findViewById(R.id.right_text);
        rightIconView = (IconTextView) findViewById(R.id.right_icon);
    }

    public void setTextMiddleText(String title) {
        middleTextView.setText(title);
    }

    public void setLeftIcon(String title) {
        leftIconView.setText(title);
    }

    public void setRightIcon(String title) {
        rightIconView.setText(title);
    }

    public void setRightText(String title) {
        rightTextView.setText(title);
        // Any value other than "" makes the view visible, including null from a missing string;
        // nothing here hides it again, so setting "" afterwards leaves it shown.
        if (!"".equals(title))
            rightTextView.setVisibility(View.VISIBLE);
    }
}
