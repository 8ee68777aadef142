/*
 * A dialog without a title, built from dialog_comment, with two buttons: tv_comment closes it and
 * calls the CommentListener, while tv_later only closes it. The listener is optional and can be
 * set at any time after construction.
 */
package com.dalvidor.du.mumingge.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.dalvidor.du.mumingge.R;

/**
 * 请用户去应用市场评论的对话框.
 */
public class CommentDialog extends Dialog implements View.OnClickListener {

    public interface CommentListener {
        void onComment();
    }

    private CommentListener listener;

    public CommentDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_comment);
        findViewById(R.id.tv_comment).setOnClickListener(this);
        findViewById(R.id.tv_later).setOnClickListener(this);
    }

    public void setListener(CommentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comment:
                // The dialog is dismissed first, so onComment runs with it already closed and can
                // open another screen.
                dismiss();
                if (listener != null) {
                    listener.onComment();
                }
                break;
            case R.id.tv_later:
                dismiss();
                break;
            default:
                break;
        }
    }
}
