/*
 * Full-screen dialog that shows one bitmap in a zoomable view, with a title and a back control
 * that dismisses it. The constructors only store values; the views are inflated and bound on the
 * first show, and later shows reattach that same layout. After the bitmap is set, the minimum zoom
 * is set below the view's current zoom so the image can shrink smaller than its initial fit.
 */
package com.galnelia.yyb.widget.dlg;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelia.yyb.R;
import com.galnelia.yyb.widget.TouchImageView;
import com.joanzapata.iconify.widget.IconTextView;

public class ImagePreviewView extends BaseView {

    protected IconTextView mBack;
    protected TextView mTitle;
    protected TouchImageView mImage;

    private String mTitleStr;
    private Bitmap mBitmap;
    private Boolean mIsCanDelete;

    public interface OnClickListener {
        void delete();
    }

    private ImagePreviewView.OnClickListener mClickListener;

    /**
     * Uses a fixed default title.
     */
    public ImagePreviewView(Context context, Bitmap bitmap, Boolean canDelete, ImagePreviewView.OnClickListener clickListener) {
        this(context, "图片预览", bitmap, canDelete, clickListener);
    }

    public ImagePreviewView(Context context, String title, Bitmap bitmap, Boolean canDelete, ImagePreviewView.OnClickListener clickListener) {
        super(context);

        this.mTitleStr = title;
        this.mBitmap = bitmap;
        this.mIsCanDelete = canDelete;
        this.mClickListener = clickListener;
    }

    @Override
    protected void initView() {
        // mInflater serves as a built-once flag: inflating, binding and initWindow happen only on
        // the first show.
        if (mInflater == null) {
            mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = (RelativeLayout) mInflater.inflate(R.layout.view_image_preview, null);

            mBack = (IconTextView) mLayout.findViewById(R.id.backView);

            mTitle = (TextView) mLayout.findViewById(R.id.titleTextView);
            mImage = (TouchImageView) mLayout.findViewById(R.id.imageview_image);

            mTitle.setText(mTitleStr);

            // Any exception while setting the image or zoom is ignored, so the dialog still opens
            // with its title and back control.
            try {
                if (mBitmap != null) {
                    mImage.setImageBitmap(mBitmap);
                    float scale = mImage.getCurrentZoom();

                    // For example, a current zoom of 1.0 gives a minimum of 0.65.
                    mImage.setMinZoom(scale * 0.65f);
                }
            } catch (Exception e) {
            }

            mBack.setOnClickListener(mOnClickListener);

            initWindow();
        }

        // Runs on every show, reattaching the layout built the first time.
        setContentView(mLayout);
    }

    /**
     * One listener for clickable views; only the back view's id is handled, and other ids are
     * ignored.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            int id = v.getId();
            if (R.id.backView == id) {
                dismiss();
            }
        }
    };
}
