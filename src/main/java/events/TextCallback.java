/*
 * Callback that receives any number of chosen strings, or notice of dismissal.
 */
package events;

public interface TextCallback {
    void onTextsChosen(String... strings);
    void onDismiss();
}
