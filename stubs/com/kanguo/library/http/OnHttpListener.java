package com.kanguo.library.http;

/**
 * Stand-in for the base library's reply listener, which can't be had.
 */
public interface OnHttpListener {

    void onResponse(Object response, int requestCode);

    /**
     * @param message      the server's message, shown to the user as it is
     * @param responseCode the server's result code (500: no more data)
     * @param requestCode  the code added before the request was sent
     */
    void onFailure(String message, int responseCode, int requestCode);
}
