/*
 * Pairs a static rule check with an edit text that runs it. TextValidator.check maps text to a
 * Result. AutoValidateEditText keeps its latest Result and reruns the check after each edit when
 * checkInEditing is set, and again whenever it loses focus. It passes each result to its
 * ValidateListener with a final flag. check returns only EMPTY, the two password length results or
 * SUCCESS; any other value gets there through setResult.
 */
package com.syledor.tapatalkpro.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Text fields of the account forms that check what is typed: a username must not be empty (the
 * server then says whether it is free), a password must be 4 to 32 characters.
 */
public final class ValidateEditText {

    /**
     * Private constructor: the class only holds the nested types.
     */
    private ValidateEditText() {
    }

    public static final class TextValidator {
        public enum Type {
            USERNAME_TID,
            PASSWORD
        }

        public enum Result {
            /**
             * NAN is the starting result, before any check has run.
             */
            NAN,
            EMPTY,
            PROCESSING,
            SUCCESS,
            USERNAME_DUPLICATED,
            PASSWORD_LENGTH_TOO_SHORT,
            PASSWORD_LENGTH_TOO_LONG;

            public boolean isSuccess() {
                return this == SUCCESS;
            }
        }

        public static final int PASSWORD_MIN = 4;
        public static final int PASSWORD_MAX = 32;

        public static Result check(Type type, String text) {
            // Null becomes empty and surrounding whitespace is trimmed before measuring, so "   "
            // gives EMPTY and "  abc  " counts as 3 characters.
            String value = text == null ? "" : text.trim();
            if (value.isEmpty()) {
                return Result.EMPTY;
            }
            // A username only needs to be non-empty; the length limits apply to passwords alone.
            // For example, 3 characters give TOO_SHORT, 4 and 32 give SUCCESS, and 33 give
            // TOO_LONG.
            if (type == Type.PASSWORD) {
                if (value.length() < PASSWORD_MIN) {
                    return Result.PASSWORD_LENGTH_TOO_SHORT;
                }
                if (value.length() > PASSWORD_MAX) {
                    return Result.PASSWORD_LENGTH_TOO_LONG;
                }
            }
            return Result.SUCCESS;
        }
    }

    /**
     * Checks its text with its validator type and reports each result to its callback: while
     * typing (when checkInEditing is on) as not final, and when it loses focus as final.
     */
    public static class AutoValidateEditText extends AppCompatEditText {

        public interface ValidateListener {
            void onValidated(AutoValidateEditText editText, TextValidator.Result result, boolean isFinal);
        }

        private TextValidator.Type validatorType = TextValidator.Type.USERNAME_TID;
        private TextValidator.Result result = TextValidator.Result.NAN;
        private ValidateListener callback;
        private boolean checkInEditing;

        public AutoValidateEditText(Context context) {
            this(context, null);
        }

        public AutoValidateEditText(Context context, AttributeSet attrs) {
            super(context, attrs);
            addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // checkInEditing starts false, so by default only losing focus runs a check.
                    if (checkInEditing) {
                        validate(false);
                    }
                }
            });
            // Installs the wrapping focus listener even with no screen listener, so the check on
            // leaving works from construction. A later call replaces it with a new wrapper.
            setOnFocusChangeListener(null);
        }

        /** The screen's own focus listener hears focus changes after the final check on leaving. */
        @Override
        public void setOnFocusChangeListener(final OnFocusChangeListener listener) {
            super.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Only losing focus validates; gaining focus is just passed on.
                    if (!hasFocus) {
                        validate(true);
                    }
                    if (listener != null) {
                        listener.onFocusChange(v, hasFocus);
                    }
                }
            });
        }

        public void validate(boolean isFinal) {
            // The result is stored before the callback runs, so getResult inside the callback
            // already sees it.
            result = TextValidator.check(validatorType, getText() == null ? "" : getText().toString());
            if (callback != null) {
                callback.onValidated(this, result, isFinal);
            }
        }

        public TextValidator.Type getValidatorType() {
            return validatorType;
        }

        public void setValidatorType(TextValidator.Type validatorType) {
            this.validatorType = validatorType;
        }

        public TextValidator.Result getResult() {
            return result;
        }

        /**
         * Overwrites the result without calling the callback; the next validate replaces it.
         */
        public void setResult(TextValidator.Result result) {
            this.result = result;
        }

        public ValidateListener getCallback() {
            return callback;
        }

        public void setCallback(ValidateListener callback) {
            this.callback = callback;
        }

        public void setCheckInEditing(boolean checkInEditing) {
            this.checkInEditing = checkInEditing;
        }
    }
}
