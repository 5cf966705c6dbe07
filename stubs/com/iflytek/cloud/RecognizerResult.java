package com.iflytek.cloud;

/**
 * A stand-in for the iFlytek recognizer's result: the result JSON text.
 */
public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
