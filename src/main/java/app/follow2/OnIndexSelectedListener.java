package app.follow2;

/**
 * Callback that receives the index chosen by the user.
 */
public interface OnIndexSelectedListener {
    void onIndexSelected(int index);
}
