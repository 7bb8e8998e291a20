/*
 * Keeps one Android toast per instance, so each new message replaces the text of that toast
 * instead of creating another.
 */
package com.norlano.common;

import android.content.Context;

/**
 * android自定义Toast工具类
 */
public class Toast {
    private android.widget.Toast toast;
    private Context context;

    public Toast(Context context) {
        this.context = context;
    }

    /**
     * 显示Text Toast.
     *
     * @param msg
     */
    public void showTextToast(String msg) {
        if (toast == null) {
            // The toast is created once with the application context. Later calls only swap its
            // text and show it again.
            toast = android.widget.Toast.makeText(context.getApplicationContext(), msg, android.widget.Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }

        toast.show();
    }

    /**
     * 显示Text Toast.
     *
     * @param id 传入string.xml中的string id,如R.string.ajax_success
     */
    public void showTextToast(int id) {
        // Resolves a string resource id through the stored context, then reuses the text overload.
        showTextToast(context.getString(id));
    }



}
