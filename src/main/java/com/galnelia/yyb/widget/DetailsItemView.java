/*
 * Compound row view that inflates details_view_item into itself and exposes setters for an icon
 * glyph, a title and an expandable info text. The three-argument constructor inflates first, then
 * applies the title, info, leftIcon and textSize XML attributes through those same setters, so the
 * child views must exist before any attribute is read. A single textSize attribute drives both
 * text sizes with fixed offsets.
 */
package com.galnelia.yyb.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galnelia.yyb.R;
import com.joanzapata.iconify.widget.IconTextView;

/**
 * 详情使用的View
 */
public class DetailsItemView extends FrameLayout {
    private IconTextView leftIconView;
    private TextView titleTextView;
    private ExpandableTextView infoTextView;

    public DetailsItemView(Context context) {
        this(context, null);
    }

    public DetailsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Must run before the attribute loop, since every setter dereferences the child view
        // fields it assigns.
        initView(context);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DetailsItemView, defStyleAttr, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.DetailsItemView_title:
                    setTitleText(a.getString(attr));
                    break;
                case R.styleable.DetailsItemView_info:
                    setInfoText(a.getString(attr));
                    break;
                case R.styleable.DetailsItemView_leftIcon:
                    setLeftIcon(a.getString(attr));
                    break;
                case R.styleable.DetailsItemView_textSize:
                    // Dividing the pixel value by screen density gives back the dp number written
                    // in XML, which setTextSize then treats as sp: 24dp at density 2 is 48px, read
                    // back as 24.
                    setTextSize(a.getDimensionPixelOffset(attr, 0) / getMetrics(context).density);
                    break;
                default:
                    break;
            }
        }
        // Returns the TypedArray for reuse; it must not be read after this.
        a.recycle();
    }

    public DisplayMetrics getMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Fetches the default display's metrics anew on every call rather than caching them.
        wm.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    private void setTextSize(float textSize) {
        // Title gets the base minus 10 and info the base minus 12, so a base of 24 gives 14 and
        // 12; the icon keeps the size its layout defines.
        titleTextView.setTextSize(textSize - 10);
        infoTextView.setTextSize(textSize - 12);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.details_view_item, this);
        leftIconView = (IconTextView) findViewById(R.id.left_icon);
        titleTextView = (TextView) findViewById(R.id.titleText);
        infoTextView = (ExpandableTextView) findViewById(R.id.infoText);
    }

    public void setTitleText(CharSequence title) {
        titleTextView.setText(title);
    }

    public void setLeftIcon(CharSequence title) {
        leftIconView.setText(title);
    }

    public void setInfoText(CharSequence infoText) {
        infoTextView.setText(infoText);
    }
}
