/*
 * First-run terms dialog that neither the back key nor a tap outside can close, so the user must
 * choose a button. Confirming stores "tip" = "1" in SpUtil's preferences, then closes the dialog
 * and calls the listener; declining closes the dialog and finishes the Activity that hosts it.
 */
package com.dalvidor.du.mumingge.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.dalvidor.du.mumingge.R;
import com.dalvidor.du.mumingge.utils.SpUtil;

/**
 * 首次启动时的用户协议与隐私政策提示. 同意后记下 "tip", 以后不再弹出.
 */
public class TipDialog extends Dialog implements View.OnClickListener {

    public interface ConfirmListener {
        void onConfirm();
    }

    private final Context context;
    private ConfirmListener confirmListener;

    public TipDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_tip);
        // With both flags off, only the two buttons can close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // The flag is saved before the callback, so it is already stored even if onConfirm
                // leaves the screen.
                SpUtil.saveString(context, "tip", "1");
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                break;
            case R.id.tv_cancel:
                // 不同意就不能使用, 关闭所在页面
                dismiss();
                // Only an Activity context can be finished; with any other context the dialog just
                // closes.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
                break;
            default:
                break;
        }
    }
}
