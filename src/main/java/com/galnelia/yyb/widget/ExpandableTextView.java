/*
 * A TextView that treats plain strings as HTML and toggles between four lines and unlimited lines
 * when tapped.
 */
package com.galnelia.yyb.widget;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 显示HTML文本，默认显示4行，点击展开/收起
 */
public class ExpandableTextView extends TextView {
    private static final int MAX_LINES = 4;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(MAX_LINES);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle checks only whether the limit is exactly four, so any other limit set
                // from outside expands to four on the next tap.
                setMaxLines(getMaxLines() == MAX_LINES ? Integer.MAX_VALUE : MAX_LINES);
            }
        });
    }

    // TextView的构造函数也会调用此方法，这里不能使用成员变量
    @Override
    public void setText(CharSequence text, BufferType type) {
        // Text that is already Spanned, such as the output of Html.fromHtml, is passed through so
        // it is not parsed a second time. Null is also passed through.
        super.setText(text == null || text instanceof Spanned ? text : Html.fromHtml(text.toString()), type);
    }
}
