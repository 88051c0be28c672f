/*
 * Builds a loading indicator as a LinearLayout whose children are created in code: every
 * constructor first settles loadingStyle, from a fixed value or the loadingStyle XML attribute,
 * and then calls layoutViews, which adds a ProgressBar and, for styles 1 and 3, a TextView showing
 * the loading string. setState later switches the whole view between shown and gone, and
 * setHeightInAbsListView resizes it to sit as a row inside a list.
 */
package com.melvodex.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvodex.base.R;

import app.config.AppConfig;

public class MelvoDexLoading extends LinearLayout {

    // 0: small, 1: small with text, 2: big, 3: big with text below
    public int loadingStyle = 0;
    public ProgressBar progressBar;
    public TextView textView;
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public TextView getTextView() {
        return textView;
    }

    public MelvoDexLoading(Context context) {
        super(context);
        // The Context-only constructor always uses style 1, a small spinner with the loading text
        // beside it.
        loadingStyle = 1;
        layoutViews();
    }

    /**
     * Builds the view on the application context, as the Context-only constructor does.
     */
    public MelvoDexLoading() {
        this(AppConfig.INSTANCE);
    }

    public void setHeightInAbsListView(int height){
        // CENTER_HORIZONTAL replaces the CENTER set by layoutViews, so the children stay centered
        // across the row but move to its top.
        setGravity(Gravity.CENTER_HORIZONTAL);
        // AbsListView.LayoutParams lets a list parent use the view as a row: it fills the list's
        // width, and the height is taken in pixels.
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public void setState(int state){
        // State 0 shows the spinner with the loading text and makes the view visible; states 1 and
        // 2 both use GONE, so the view takes no space; any other value changes nothing.
        switch (state) {
            case 0 :
                progressBar.setVisibility(View.VISIBLE);
                textView.setText(getContext().getText(R.string.loading));
                setVisibility(View.VISIBLE);
                break;
            case 1 :
                setVisibility(View.GONE);
                break;
            case 2 :
                setVisibility(View.GONE);
                break;
        }
    }

    public MelvoDexLoading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MelvoDexLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MelvoDexLoading);
        // A missing loadingStyle attribute falls back to 1, matching the Context-only constructor.
        loadingStyle = a.getInt(R.styleable.MelvoDexLoading_loadingStyle, 1);
        // The TypedArray is recycled only after the value is read, because recycling hands it back
        // to a shared pool.
        a.recycle();
        layoutViews();
    }

    /**
     * Each call creates fresh children and adds them after any existing ones without removing
     * earlier ones, and it reassigns progressBar and textView.
     */
    public final void layoutViews (){
        setGravity(Gravity.CENTER);
        switch (loadingStyle){
            case 0 :
                setPadding(
                        getResources().getDimensionPixelSize(R.dimen.small_loading_padding_top),
                        0,
                        0,
                        getResources().getDimensionPixelSize(R.dimen.small_loading_padding_bottom));
                progressBar = new ProgressBar(getContext());
                progressBar.setLayoutParams(new ViewGroup.LayoutParams(
                        getResources().getDimensionPixelSize(R.dimen.small_loading_progress),
                        getResources().getDimensionPixelSize(R.dimen.small_loading_progress)));
                addView(progressBar);
                break;
            case 1 :
                // The text sits to the right of the spinner because LinearLayout defaults to
                // horizontal orientation; the gap between them comes from the text view's left
                // padding set below.
                setPadding(
                        0,
                        getResources().getDimensionPixelSize(R.dimen.small_loading_padding_top),
                        0,
                        getResources().getDimensionPixelSize(R.dimen.small_loading_padding_bottom));
                progressBar = new ProgressBar(getContext());
                progressBar.setLayoutParams(new ViewGroup.LayoutParams(
                        getResources().getDimensionPixelSize(R.dimen.small_loading_progress),
                        getResources().getDimensionPixelSize(R.dimen.small_loading_progress)));
                textView = new TextView(getContext());
                textView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setGravity(Gravity.CENTER);
                textView.setText(getContext().getString(R.string.loading));
                addView(progressBar);
                textView.setPadding(getResources().getDimensionPixelSize(R.dimen.small_loading_padding_between), 0, 0, 0);
                addView(textView);
                break;
            case 2 :
                progressBar = new ProgressBar(getContext());
                progressBar.setLayoutParams(new ViewGroup.LayoutParams(
                        getResources().getDimensionPixelSize(R.dimen.big_loading_progress),
                        getResources().getDimensionPixelSize(R.dimen.big_loading_progress)));
                addView(progressBar);
                break;
            case 3 :
                // Vertical orientation stacks the text under the spinner, unlike style 1, where
                // the two share a row.
                setOrientation(VERTICAL);
                progressBar = new ProgressBar(getContext());
                progressBar.setLayoutParams(new ViewGroup.LayoutParams(
                        getResources().getDimensionPixelSize(R.dimen.big_loading_progress),
                        getResources().getDimensionPixelSize(R.dimen.big_loading_progress)));
                textView = new TextView(getContext());
                textView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setGravity(Gravity.CENTER);
                textView.setText(getContext().getString(R.string.loading));
                addView(progressBar);
                addView(textView);
                break;
        }
    }
}
