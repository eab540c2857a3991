/*
 * AsyncTask that uploads an optional JPEG as the part "uploaded", plus every map entry as a UTF-8
 * text part, then reports through the Handler. On HTTP 200 the Message carries the body with
 * api_url_id as its code; on any other status it carries HttpMultipartPost.ERROR and pos. Progress
 * is published from the counting entity, but this class does not override onProgressUpdate.
 */
package com.android.volley.toolbox;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.android.volley.config.QLoveConfig;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;

public class HttpSendPicAndString extends AsyncTask<String, Integer, String> {
	private String strResult;
	private String serverUrl;
	private String imagePath;
	private Map<String, String> params;
	private Handler handler;
	private Message msg;
	private HttpClient httpClient;
	long totalSize;// 请求体总大小

	private int pos;
	private int api_url_id;

	public HttpSendPicAndString(String serverUrl, String imagePath, int pos,
			Map<String, String> params, int api_url_id, Handler handler) {
		this.serverUrl = serverUrl;
		this.imagePath = imagePath;
		this.params = params;
		this.handler = handler;
		this.pos = pos;
		this.api_url_id = api_url_id;
		// The Message is taken at construction, so handler must be non-null; its what field is set
		// only once the reply arrives.
		msg = handler.obtainMessage();
	}

	public interface onResultListener {
		void getResult(Object obj, String type);

	}

	@Override
	protected String doInBackground(String... params1) {
		httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
		// In online mode every ".dev." in the URL becomes ".".
		if (QLoveConfig.isOnLine) {
			serverUrl = serverUrl.replace(".dev.", ".");
		}
		HttpPost post = new HttpPost(serverUrl);

		try {
			CustomMultipartEntity multipartEntity = new CustomMultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE, new CustomMultipartEntity.ProgressListener() {
						@Override
						public void transferred(long num) {
							// totalSize is assigned before execute, so the percentage is measured
							// against the full body length.
							publishProgress((int) ((num / (float) totalSize) * 100));
						}
					});

			// A null or empty path sends no file part at all.
			if (imagePath != null && !"".equals(imagePath)) {
				FileBody fileBody = new FileBody(new File(imagePath),
						"image/jpeg");
				multipartEntity.addPart("uploaded", fileBody);
			}

			// Map order decides part order. Values are passed as they are; null is sent as an empty string.
			for (Map.Entry<String, String> entry : params.entrySet()) {
				String value = entry.getValue() != null ? entry.getValue() : "";
				multipartEntity.addPart(entry.getKey(), new StringBody(value, Charset.forName("UTF-8")));
			}

			totalSize = multipartEntity.getContentLength();
			post.setEntity(multipartEntity);
			HttpResponse response = httpClient.execute(post);
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity resEntity = response.getEntity();
				strResult = EntityUtils.toString(response.getEntity());
				msg.obj = strResult;
				msg.what = api_url_id;
				if (resEntity != null) {
					resEntity.consumeContent();
				}
			} else {
				// pos goes back as obj so the handler can tell which item failed; the response
				// body is not included.
				msg.what = HttpMultipartPost.ERROR;
				msg.obj = pos;
			}
			handler.sendMessage(msg);
		} catch (Exception e) {
			// Exceptions are only printed: no message is sent and null is returned.
			e.printStackTrace();
		} finally {
			// This class has no onCancelled override, so a cancelled task keeps its client until
			// this finally runs.
			httpClient.getConnectionManager().shutdown();
		}

		return strResult;
	}
}
