/*
 * Wraps a billing response code and an optional message; only code 0 counts as success, and blank
 * messages are stored as null, so new IabResult(0, "  ") succeeds and prints IabResult: null.
 */
package com.renralia.billing;

/**
 * ユーザー課金の Result
 *
 */
public class IabResult {

    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        // 空のメッセージは保持しない
        if ((message != null) && (message.trim().length() != 0)) {
            mMessage = message;
        }
    }

    public int getResponse() {
        return mResponse;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mResponse == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + getMessage();
    }

}
