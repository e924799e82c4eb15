/*
 * Downloads one URL to a file on external storage, resuming from the length of any file already
 * there. run() picks the save path and asks redirect() to open a GET connection whose Range header
 * starts at that length. It then copies the body in 100 KB chunks, appending on a 206 answer and
 * rewriting on a 200, and gives the listener preview, progress and end callbacks. redirect()
 * follows up to three 301/302 hops and maps the answer to a status code, which run() turns into
 * complete, cancel or failure. The shared connection field conn is opened by redirect() and closed
 * by run().
 */
package com.calbetor.archer.runnables;

import android.content.Context;
import android.text.TextUtils;

import com.calbetor.archer.configure.Configure;
import com.calbetor.archer.log.Log;
import com.calbetor.archer.utils.ArcherExternalOverFroyo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public class DownRunnable extends GetRunnable {

	/**
	 * Optional; every callback site checks it for null, so a task without a listener downloads
	 * silently.
	 */
	private OnDownRunnableListener mOnDownRunnableListener = null;

	private String uniqueName = "";
	/**
	 * Absolute path chosen by setSavePath; if it is still empty when run starts, run derives it
	 * from the URL.
	 */
	private String savePath = "";
	
	/**
	 * Bytes on disk so far, including bytes written before this run.
	 */
	private long currentSaveLength = 0;
	/**
	 * Length of the existing file at start, or 0 when the server sends the whole resource again;
	 * it selects append mode.
	 */
	private	long startDownPosition = 0;
	/**
	 * Total expected size: the length the server reports plus the bytes already saved.
	 */
	private	long contentLength = 0;
	
	private FileOutputStream fos = null;
	private InputStream iStream = null;
	
	/**
	 * Counts redirects followed in the current redirect() chain; reset to 0 on a 200, 206 or 416
	 * answer and when the limit is hit.
	 */
	private AtomicInteger redirectNum = new AtomicInteger(0);
	
	/**
	 * 是否终止网络请求,决定下载行为
	 * true继续下载,false终止
	 * */
	public static volatile boolean STATE;
	
	/**
	 * Only stores the context; the URL must be set with setUrl before setSavePath or run can do
	 * anything.
	 */
	public DownRunnable(Context context){
		this.context = context;
	}
	

	public DownRunnable setContext(Context context){
		this.context = context;
		return this;
	}
	/**
	 * savePath 下载保存的磁盘路径,为空时根据下载地址生成文件名<br>
	 * @param saveName 指定保存的文件名<br>
	 * @return 当前下载任务
	 * */

	public DownRunnable setSavePath(String saveName){
		
		// Without a URL no path is set and the call does nothing, so setUrl must come first.
		if(!TextUtils.isEmpty(mUrl)){
			if(TextUtils.isEmpty(saveName)){
				if(mUrl.contains("/")){
					String[] urls = mUrl.split("/");
					String fileName = urls[urls.length-1];
					savePath = ArcherExternalOverFroyo.getInstance(context)
							.createExternalFile(fileName);
				}else{
					// A URL without any slash is used whole as the file name.
					savePath = ArcherExternalOverFroyo.getInstance(context)
							.createExternalFile(mUrl);
				}
			}else{
				savePath = ArcherExternalOverFroyo.getInstance(context)
						.createExternalFile(saveName);
			}
			Log.d("Archer", "DownRunnable savePath : "+savePath);
		}
		return this;
	}
	
	/**
	 * 设置下载监听器<br>
	 * @param listener 下载监听器<br>
	 * @return 当前下载任务
	 * */
	public DownRunnable setListener(OnDownRunnableListener listener){
		mOnDownRunnableListener = listener;
		return this;
	}
	
	/**
	 * 获取下载监听器<br>
	 * @return 下载监听器
	 * */
	public OnDownRunnableListener getDownRunnableListener(){
		return mOnDownRunnableListener;
	}
	@Override
	public DownRunnable setFuture(Future<?> futrue){
		this.mFuture = futrue; 
		return this;
	}

	@Override
	public Future<?> getFuture(){
		return mFuture;
	}
	
	@Override
	public DownRunnable setUrl(String url){
		mUrl = url;
		return this;
	}
	
	@Override
	public String getUrl(){
		return mUrl;
	}
	
	@Override
	public void run() {
		// An empty URL makes run return without any callback.
		if(!TextUtils.isEmpty(mUrl)){
			//1.保存下载软体路径验证
			if(TextUtils.isEmpty(savePath)){
				// Passing null makes setSavePath name the file after the last URL segment.
				setSavePath(null);
			}
			File saveFile = new File(savePath);
			try {
				//2.获取写入长度
				if(saveFile!=null&&saveFile.exists()){
					// An existing file is taken as a partial download: its length, say 400,
					// becomes the Range start.
					startDownPosition = saveFile.length();
					currentSaveLength = startDownPosition ;
				}
				//3.根据长度更新请求属性,从而实现断点续传
				int stateCode = redirect(mUrl,currentSaveLength);
				// Only status 0 opens the stream; 2, 3 and -1 are handled after this block.
				if(stateCode==0){
					if(conn.getResponseCode()==200){
						// A 200 answer ignored Range and carries the whole resource, so the file is
						// written anew from its start.
						startDownPosition = 0;
						currentSaveLength = 0;
					}
					//4.获取返回结果,正常时,获取的流和执行配置监听器方法
					contentLength = conn.getContentLengthLong();
					contentLength += currentSaveLength ;
					if(mOnDownRunnableListener!=null){
						mOnDownRunnableListener.onPreview(startDownPosition,contentLength);
					}
					iStream = conn.getInputStream();
					// Append mode only when resuming, so a 206 body lands after the saved bytes
					// and a 200 body replaces the file.
					fos = new FileOutputStream(saveFile,startDownPosition>0);

					byte[] buffer = new byte[1024*100];
					//5.循环读入写入
					while (true) {
						//6.读取长度
						int length = iStream.read(buffer);
						//7.IO写入,读取结束循环跳出
						if (length==-1) {
							if(mOnDownRunnableListener!=null){
								// Code 1 marks a download that reached the end of the stream.
								mOnDownRunnableListener.onComplete(1,saveFile.getAbsolutePath());
							}
							break;
						}
						//8.下载行为终止
						if(!STATE){
							// STATE is static and shared by every task, and as a boolean it starts
							// false; it must be set true before run, or the loop leaves after the
							// first read without writing and with no callback.
							break;
						}
						//9.正常写入,并且回调下载监听
						fos.write(buffer,0,length);
						// Counts all bytes on disk, so onProgress reports the absolute position,
						// not only the bytes of this run.
						currentSaveLength += length;
						if(mOnDownRunnableListener!=null){
							mOnDownRunnableListener.onProgress(startDownPosition,currentSaveLength,contentLength);
						}
					}
				}
				//10.网络重定向交互终止回调
				if(stateCode==2){
					if(mOnDownRunnableListener!=null){
						// Status 2 comes from an empty address, such as a redirect with no
						// Location header.
						mOnDownRunnableListener.onCancel(2,"交互取消");
					}
				//11.网络重定向网络错误回调
				}else if(stateCode==-1){
					if(mOnDownRunnableListener!=null){
						mOnDownRunnableListener.onFailure(-1,"下载失败");
					}
				//12.网络重定向保存大小大于等于请求长度回调
				}else if(stateCode==3){
					if(mOnDownRunnableListener!=null){
						// Code 3 means nothing was left to fetch, so the existing file is reported
						// as complete without opening a stream.
						mOnDownRunnableListener.onComplete(3,saveFile.getAbsolutePath());
					}
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				if(mOnDownRunnableListener!=null){
					// Any exception, including one raised while redirect opens the connection,
					// ends in onFailure with code -1 and the exception's message.
					mOnDownRunnableListener.onFailure(-1,e.getLocalizedMessage());
				}
			} catch (IOException e) {
				e.printStackTrace();
				if(mOnDownRunnableListener!=null){
					mOnDownRunnableListener.onFailure(-1,e.getLocalizedMessage());
				}
			} catch (Exception e) {
				e.printStackTrace();
				if(mOnDownRunnableListener!=null){
					mOnDownRunnableListener.onFailure(-1,e.getLocalizedMessage());
				}
			}finally{
				try {
					if(fos!=null){
						// Closed in this order on every path; conn is set to null so a later run
						// opens a fresh connection.
						fos.close();
					}
					if(iStream!=null){
						iStream.close();
					}
					if(conn!=null){
						conn.disconnect();
						conn = null;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * 请求重定向,断点续传<br>
	 * @param url 网络请求地址<br>
	 * @param startPosition 开始下载的位置<br>
	 * @return p = 0 请求正常<br>
	 * 		   p = 2 请求地址为空<br>
	 * 		   p = 3 已下载完成,或服务器返回416<br>
	 * 		   p = -1 网络错误,或重定向次数过多<br>
	 * @throws IOException 
	 * */
	public int redirect(String url,long startPosition) throws IOException {

		int p = -100;
		if(TextUtils.isEmpty(url)){
			p = 2;
		}else if(startPosition<0){
			p = -1;
		}else{
				URL u = new URL(url);
				// Stored in the shared conn field, which run reads after this returns.
				conn = (HttpURLConnection) u.openConnection();
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(Configure.RunnableConfigure.CONNECT_TIMEOUT);
				conn.setReadTimeout(Configure.RunnableConfigure.READ_TIMEOUT);
				// Asking for an unencoded body keeps Content-Length and the Range offsets in the
				// same bytes as the file on disk.
				conn.setRequestProperty("Accept-Encoding", "identity");
				conn.setRequestProperty("Range", "bytes=" + startPosition+ "-");
				// A local value that shadows the field; reading a header makes the connection
				// connect before the status code is read.
				long contentLength = conn.getContentLengthLong();
				int code = conn.getResponseCode();
				
				if(startPosition<0){
					p = -1;
				}else{
					// An unknown length (-1, chunked or past 2 GB) is read to the end of the stream;
					// only an empty 200 or 206 answer means nothing is left to fetch.
					if(contentLength == 0 && (code == 200 || code == 206)){
						p = 3;
					}else{
						if (code == 301 || code == 302) {
							String location = conn.getHeaderField("Location");
							conn.disconnect();
							// Three hops are followed: the count goes 0, 1, 2, 3, and a fourth 301
							// or 302 returns -1.
							if(redirectNum.get()>2){
								redirectNum.set(0);
								p = -1;
							}else{
								redirectNum.incrementAndGet();
								// The retry uses the same Range offset, so resuming works across
								// redirects.
								// A relative Location is taken against the address that answered.
								p = redirect(location == null ? null : new URL(u, location).toString(), startPosition);
							}
						}else if ((code == 200 || code == 206)) {
							redirectNum.set(0);
							p = 0;
						}else if (code == 416) {
							redirectNum.set(0);
							p = 3;
						}else{
							// Any other status, such as 404 or 500, returns -1.
							p = -1;
						}
					}
				}
		}
		return p;
	}
				
	/**
	 * Called directly on the thread that executes run(); the end callbacks carry run's codes: 1 or
	 * 3 for complete, 2 for cancel, -1 for failure.
	 */
	public interface OnDownRunnableListener{
		public void onPreview(long currentLength,long contentLength);
		public void onProgress(long startPosition,long currentLength,long contentLength);
		public void onComplete(int downState,String savePath);
		public void onCancel(int downState,String msg);
		public void onFailure(int downState,String msg);
	}
}
