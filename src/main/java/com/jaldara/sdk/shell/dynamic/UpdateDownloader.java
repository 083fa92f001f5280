/*
 * Streams an HTTP resource into the temp path from IOUtils and reports start, progress and one
 * outcome to an optional UpdateListener. A static flag shared by every instance lets stop() from
 * any thread end the copy loop. downloadFile clears it on entry, so a stop made before a download
 * starts has no effect. The outcome is onError on an exception or a context change, onStop if the
 * flag was set, otherwise onComplete.
 */
package com.jaldara.sdk.shell.dynamic;

import android.content.Context;
import android.util.Log;

import com.jaldara.sdk.shell.utils.IOUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

public class UpdateDownloader {

	private static AtomicBoolean STOPED = new AtomicBoolean(false);
	
	public static void stop(){
		STOPED.set(true);
	}
	
	public void downloadFile(String updatePath, Context context,
			UpdateListener updateListener) {
		STOPED.set(false);
		if(updateListener!=null){
			updateListener.onStart();
		}
		FileOutputStream os = null;
		InputStream ins = null;
		String tempPath = IOUtils.getTempPath(context);
		boolean error = false;
		try {
			URL url = new URL(updatePath);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			ins = conn.getInputStream();
			// getContentLength returns -1 when the server sends no length, and that value is then
			// passed as the total to onProgress.
			long size = conn.getContentLength();
			os = new FileOutputStream(tempPath);
			byte[] buff = new byte[1024];
			int len = 0;
			long current = 0L;
			// 下载过程中上下文变化或被停止时中断
			while (DynamicHandler.CONTEXT==context && !STOPED.get() && (len = ins.read(buff)) != -1) {
				os.write(buff, 0, len);
				current += len;
				Log.i("mzw_progress","len:"+current+",flag:"+STOPED.get());
				if(updateListener!=null&&!STOPED.get()){
					updateListener.onProgress(current, size);
				}
			}
			// Leaving the loop because the context changed counts as an error even though nothing
			// was thrown.
			error = DynamicHandler.CONTEXT != context;
		} catch (Throwable e) {
			error = true;
			e.printStackTrace();
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (ins != null) {
				try {
					ins.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if(error){
			if(updateListener!=null){
				updateListener.onError();
			}
		}else{
			try {
				// A stop without error yields onStop, and the partly written temp file is left as
				// it is.
				if(STOPED.get()){
					if(updateListener!=null){
						updateListener.onStop();
					}
				}else{
					if(updateListener!=null){
						updateListener.onComplete();
					}
				}
			} catch (Throwable e) {
				// If onStop or onComplete throws, the same listener then also receives onError.
				e.printStackTrace();
				if(updateListener!=null){
					updateListener.onError();
				}
			}
		}
	}

}
