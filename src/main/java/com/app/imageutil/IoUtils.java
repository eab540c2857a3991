/*
 * Stream helpers. copyStream moves bytes in buffer-sized chunks and asks an optional listener
 * after each chunk whether to stop. closeQuietly closes a stream and swallows any exception. A
 * stop request is honored only while progress is under 75 percent.
 */
package com.app.imageutil;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final public class IoUtils{
	public static final int				DEFAULT_BUFFER_SIZE			= 32 * 1024;									// 默认缓冲区大小
	public static final int				DEFAULT_PROGRESS_THRESHOLD	= 75;											// 进度达到该百分比后继续复制

	public interface CopyListener{
		boolean shouldStop(int upload, int all);
	}

	public static boolean copyStream(InputStream from, OutputStream to, CopyListener listener) throws IOException{
		return copyStream(from, to, listener, DEFAULT_BUFFER_SIZE);
	}

	public static boolean copyStream(InputStream from, OutputStream to, CopyListener listener, int buffer_size)
			throws IOException{
		// available() is only an estimate of the total. When it is 0 the percent stays 0, so any
		// stop request is honored.
		int total = from.available();
		int current = 0;
		byte[] bytes = new byte[buffer_size];
		int count;
		// 第一次获取进度
		if (shouldStop(listener, current, total)){
			// The listener is asked once with 0 before any read, so a copy can be refused before a
			// byte moves.
			return false;
		}

		while ((count = from.read(bytes, 0, buffer_size)) != -1){
			to.write(bytes, 0, count);
			current += count;
			if (shouldStop(listener, current, total)){
				// Returns false on stop; neither stream is closed here, so the caller still owns
				// both.
				return false;
			}
		}

		return true;
	}

	/**
	 * 监听器要求停止且进度未达到阀值时停止复制
	 */
	private static boolean shouldStop(CopyListener listener, int current, int total){
		if (listener != null){
			boolean stop = listener.shouldStop(current, total);
			if (stop){
				// For example, total 1000 and current 800 gives 80, which is past 75, so the copy
				// continues despite the request.
				int percent = total > 0 ? current * 100 / total : 0;
				if (percent < DEFAULT_PROGRESS_THRESHOLD){
					return true;
				}
			}
		}
		return false;
	}

	public static void closeQuietly(Closeable closeable){
		try{
			// A null closeable throws NullPointerException, which this catch also swallows.
			closeable.close();
		}catch (Exception e){
		}
	}

}
