/*
 * Routes Volley's HurlStack through OkHttp by replacing only the connection factory; HurlStack
 * still builds and reads each request over the connection returned here.
 */
package com.android.volley.toolbox;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An HttpStack that opens its connections through OkHttp.
 */
public class OkHttpStack extends HurlStack {
    private final OkUrlFactory urlFactory;

    public OkHttpStack() {
        // Without a given client, each stack makes its own default OkHttpClient.
        this(new OkHttpClient());
    }

    public OkHttpStack(OkHttpClient client) {
        this.urlFactory = new OkUrlFactory(client);
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        return urlFactory.open(url);
    }
}
