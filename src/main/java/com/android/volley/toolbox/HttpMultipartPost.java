/*
 * AsyncTask that posts a profile form as multipart data. It sends an optional JPEG from the header
 * path, then nickname and sex, then either age and constellation (update) or topic_id, then token,
 * appid, saltkey and version. The result reaches only the Handler: the Message obtained in the
 * constructor carries the response body under resultCode on HTTP 200, or ERROR on any other
 * status. Upload percentages are published through the counting entity, but onProgressUpdate and
 * onPostExecute do nothing.
 */
package com.android.volley.toolbox;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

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

public class HttpMultipartPost extends AsyncTask<String, Integer, String> {
	private static final String tag = "HttpMultipartPost";
	private String strResult;
	String multipart_form_data = "multipart/form-data";
	String twoHyphens = "--";
	String boundary = "****************sdfasdfadsfasd";
	String lineEnd = "\r\n";
	private String serverUrl;
	private String header;
	private Map<String, String> params;
	private Handler handler;
	private Message msg;
	private boolean isUpdate;
	private HttpClient httpClient;
	long totalSize;
	Context context;

	private onResultListener rl;

	public void setOnResultListener(onResultListener l) {
		rl = l;
	}

	public HttpMultipartPost(Context context, String serverUrl, String header,
			Map<String, String> params, int resultCode, Handler handler,
			boolean isUpdate) {
		this.serverUrl = serverUrl;
		this.header = header;
		this.params = params;
		this.handler = handler;
		this.isUpdate = isUpdate;
		// The Message is taken here, so handler must be non-null at construction, and one task
		// sends it at most once.
		msg = handler.obtainMessage();
		msg.what = resultCode;
	}

	public interface onResultListener {
		void getResult(Object obj, String type);

	}

	/**
	 * Message code for a non-200 reply, shared with HttpSendPicAndString. A caller's own result
	 * codes should differ from 404 to tell the outcomes apart.
	 */
	public static final int ERROR = 404;

	@Override
	protected String doInBackground(String... params1) {
		httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
		for (String key : params.keySet()) {

		}
		// In online mode every ".dev." in the URL becomes ".", so a host like a.dev.b turns into
		// a.b.
		if (QLoveConfig.isOnLine) {
			serverUrl = serverUrl.replace(".dev.", ".");
		}
		HttpPost post = new HttpPost(serverUrl);

		try {
			CustomMultipartEntity multipartEntity = new CustomMultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE, new CustomMultipartEntity.ProgressListener() {
						@Override
						public void transferred(long num) {
							// totalSize is set before execute writes the body. For example, 512 of
							// 2048 bytes publishes 25.
							publishProgress((int) ((num / (float) totalSize) * 100));
						}
					});
			String headerPath = header;
			if (!TextUtils.isEmpty(headerPath)
					&& !"".equals(headerPath)
					&& headerPath != null) {
				// The file is labelled image/jpeg whatever its real format.
				FileBody fileBody = new FileBody(new File(
						headerPath), "image/jpeg");
				multipartEntity.addPart("avatar", fileBody);
			}
			multipartEntity.addPart("nickname", new StringBody(params.get("nickname"), Charset.forName("UTF-8")));
			// This removes the key from the caller's own map. An unmodifiable map throws here, and
			// the task ends in the catch without sending a message.
			if( params.containsKey("avatar")){
				params.remove("avatar");
			}
			multipartEntity.addPart("sex", new StringBody(params.get("sex"), Charset.forName("UTF-8")));
			// On update, age and constellation are added only when non-empty; otherwise topic_id
			// is always added.
			if (isUpdate) {
				if( !TextUtils.isEmpty(params.get("age")) )
					multipartEntity.addPart("age", new StringBody(params.get("age"), Charset.forName("UTF-8")));
				if( !TextUtils.isEmpty(params.get("constellation")) )
					multipartEntity.addPart("constellation", new StringBody(
						params.get("constellation"), Charset.forName("UTF-8")));
			} else {
				multipartEntity.addPart("topic_id",
						new StringBody(params.get("topic_id"), Charset.forName("UTF-8")));
			}

			multipartEntity.addPart("token", new StringBody(params.get("token"), Charset.forName("UTF-8")));
			multipartEntity.addPart("appid", new StringBody("YOUR_APP_ID", Charset.forName("UTF-8")));
			multipartEntity.addPart("saltkey", new StringBody(params.get("saltkey"), Charset.forName("UTF-8")));
			multipartEntity.addPart("version", new StringBody(params.get("version"), Charset.forName("UTF-8")));
			// Must come before execute, because the progress callback divides by totalSize.
			totalSize = multipartEntity.getContentLength();
			post.setEntity(multipartEntity);
			HttpResponse response = httpClient.execute(post);
			// On any other status only what changes; msg.obj stays unset.
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity resEntity = response.getEntity();
				strResult = EntityUtils.toString(response.getEntity());
				msg.obj = strResult;
				if (resEntity != null) {
					// Releases the response stream after the body has been read into strResult.
					resEntity.consumeContent();
				}
			} else {
				msg.what = ERROR;
			}
			handler.sendMessage(msg);
		} catch (Exception e) {
			// Any exception is only printed. sendMessage is then skipped, so the handler hears
			// nothing and the task returns null.
			e.printStackTrace();
		} finally {
			// The client is shut down on every path, so a task cannot be reused for another post.
			httpClient.getConnectionManager().shutdown();
		}

		// Null when the status was not 200 or the post threw.
		return strResult;
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
	}

	@Override
	protected void onPostExecute(String result) {
	}

	@Override
	public void onCancelled() {
		// httpClient is null until doInBackground starts. Shutting the manager down closes its
		// connections, including one an upload is still using.
		if (httpClient != null)
			httpClient.getConnectionManager().shutdown();
	}
}
