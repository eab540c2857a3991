/*
 * Holds one process-wide Volley RequestQueue. getInstance lazily creates the single instance, the
 * constructor stores the context and builds the queue, and addRequest enqueues requests onto that
 * queue.
 */
package cn.com.fh21.qlove.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestManager2 {
    /**
    * RequestQueueの生成に使うContext
     */
    private static Context appContext;
    /**
     * The instance is created on the first getInstance call; later calls ignore their context
     * argument.
     */
    private static RequestManager2 instance;

    private RequestQueue requestQueue;

    /**
    *コンストラクタ
    *参数:context - context
     */
    private RequestManager2(final Context context) {
        RequestManager2.appContext = context;
        this.requestQueue = this.getRequestQueue();

    }

    /**
    * RequestManagerインスタンスを返す。
     */
    public static synchronized RequestManager2 getInstance(
            final Context context) {
        if (RequestManager2.instance == null) {
            RequestManager2.instance = new RequestManager2(context);
        }

        return RequestManager2.instance;
    }

    /**
    * RequestQueueを取得
     */
    public RequestQueue getRequestQueue() {
        if (this.requestQueue == null) {
            // The queue is built from the application context of the stored Context.
            this.requestQueue = Volley.newRequestQueue(appContext
                    .getApplicationContext());
        }

        return this.requestQueue;
    }

    /*
    * RequestQueueに通信を追加
     */
    public <T> void addRequest(final Request<T> req) {
        // This call goes through getRequestQueue, so the queue is created first if it is still
        // null.
        this.getRequestQueue().add(req);
    }

}
