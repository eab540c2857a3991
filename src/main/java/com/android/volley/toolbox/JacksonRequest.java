/*
 * Volley request that decodes a JSON reply into an instance of the given class with Jackson and
 * hands it to a Response.Listener. Volley calls parseNetworkResponse off the main thread, then
 * deliverResponse with the parsed value. Decoding failures become a ParseError. Every instance
 * ends up with a 20-second timeout and no retries, whatever policy is set.
 */
package com.android.volley.toolbox;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParamUtil;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestConfig;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.config.QLoveConfig;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

public class JacksonRequest<T> extends Request<T> {

    /** 解析类型 */
    private final Class<T> mClazz;
    private final Map<String, String> mParmas;
    private final Response.Listener<T> mListener;

    public JacksonRequest(String url, Class<T> clazz, Map<String, String> paramsMap, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // GET form: ParamUtil splices the params into the URL, and the same map is also kept for
        // getParams.
        this(Method.GET, ParamUtil.paramsSplicling(url,  paramsMap), clazz, paramsMap, listener, errorListener);
    }

    public JacksonRequest(int method, String url, Class<T> clazz, Map<String, String> paramsMap, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mClazz = clazz;
        mParmas = paramsMap;
        mListener = listener;
    }


    /************************************************************************************
     *
     * 重写 volley 父类的方法
     *
     ************************************************************************************/
    
    
    /**
     *  参数设定
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley encodes this map as the body for methods that send one; null or empty means no
        // body.
        return mParmas;
    }

    /**
     * 设置请求头
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // 自定义 由volley的stack去填充
        return super.getHeaders();
    }

    /**
     * 请求的业务逻辑封装
     */
    @Override
    protected void deliverResponse(T response) {
        // Runs only after a successful parse, so listener must be non-null.
        mListener.onResponse(response);
    }

    /**
     * 网络返回后的数据接管
     */
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {

        Response<T> tResponse;

        try {
            // 格式化
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, RequestConfig.PROTOCOL_CHARSET));

            if (!QLoveConfig.isOnLine) {
                // The full body is logged only when not online.
                Log.e("请求返回值----->", mClazz.getName() + "--" + jsonString);
            }

            ObjectMapper mapper = new ObjectMapper();
            // JSON fields that the target class lacks are skipped instead of failing the parse.
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,false);

            // 解析成ResponseBean
            T result = mapper.readValue(jsonString, mClazz);
            // Cache headers come from the same response, so Volley's cache rules apply to the
            // parsed object.
            tResponse = Response.success(result, HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {

            // This catch must precede the IOException one because it is a subclass; both produce a
            // ParseError.
            e.printStackTrace();
            tResponse = Response.error(new ParseError(e));

        } catch (IOException e) {

            e.printStackTrace();
            tResponse = Response.error(new ParseError(e));
        }

        return tResponse;
    }
    
    @Override
    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        // The argument is discarded, so the policy is always 20000 ms (TIME_OUT 20 × 1000), 0
        // retries and backoff 1.0. This includes the default policy Volley's Request constructor
        // installs.
        retryPolicy = new DefaultRetryPolicy(RequestConfig.TIME_OUT*1000, 0, 1.0F);
        return super.setRetryPolicy(retryPolicy);
    }
}
