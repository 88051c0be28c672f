package com.selmemex.mobilesdk.ui.activity;

import android.view.View;

import app.consent.ui.ConsentListener;

/**
 * Click on the back-arrow title of a purpose's details list (kind 7): the switches' listener goes
 * back.
 */
public final class g_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public g_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ((ConsentListener) target).onBackClick();
    }
}
