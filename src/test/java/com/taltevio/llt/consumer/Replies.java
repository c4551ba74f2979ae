package com.taltevio.llt.consumer;

import com.kanguo.library.http.OnHttpListener;

import static com.taltevio.llt.consumer.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;

/**
 * Records the last reply a biz object hands to its listener; each reply is read once.
 */
public final class Replies implements OnHttpListener {
    private Object data;
    private String message;
    /**
     * 0 means no reply yet or a reply already read. A success is stored as 200, whatever status
     * the server sent.
     */
    private int code;

    @Override
    public void onResponse(Object response, int requestCode) {
        data = response;
        code = 200;
    }

    @Override
    public void onFailure(String message, int responseCode, int requestCode) {
        this.message = message;
        code = responseCode;
    }

    /** Waits for the reply and returns its data, which must be a success. */
    public <T> T ok(Class<T> type) {
        settle();
        try {
            assertEquals("reply (" + message + ")", 200, code);
            return type.cast(data);
        } finally {
            // Reset even when the assertion fails, so the next call never sees this reply. Data
            // and message stay, but a 0 code makes ok fail and orNull return null.
            code = 0;
        }
    }

    /** Waits for the reply and returns its data, or null when it is a failure (e.g. 500: nothing to list). */
    public <T> T orNull(Class<T> type) {
        settle();
        try {
            return code == 200 ? type.cast(data) : null;
        } finally {
            code = 0;
        }
    }
}
