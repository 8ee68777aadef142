/*
 * Base fragment that inflates the layout from getViewId without attaching it to the container,
 * then hands the new view to init for subclass setup. The host Context is kept from onAttach so
 * subclasses can use it afterwards.
 */
package com.dalvidor.du.mumingge.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment 基类: 填充 getViewId() 的布局后交给 init(view).
 */
public abstract class BaseFragment extends Fragment {

    //宿主Activity
    protected Context context;
    protected String TAG = getClass().getSimpleName();

    protected abstract int getViewId();

    /**
     * 布局填充后调用, 子类在这里找控件.
     */
    protected void init(View view) {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getViewId(), container, false);
        init(view);
        return view;
    }
}
