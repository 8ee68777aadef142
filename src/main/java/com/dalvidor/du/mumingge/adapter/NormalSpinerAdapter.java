package com.dalvidor.du.mumingge.adapter;

import android.content.Context;

/**
 * A concrete spinner adapter that only passes the context to AbstractSpinerAdapter.
 */
public class NormalSpinerAdapter extends AbstractSpinerAdapter {


    public NormalSpinerAdapter(Context context) {
        super(context);
    }
}
