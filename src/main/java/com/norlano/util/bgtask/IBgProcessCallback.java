/*
 * Stage callbacks a background task invokes, each tagged with a request code so one implementation
 * can serve several tasks; onRespCancel reports a user cancel.
 */
package com.norlano.util.bgtask;

/**
 * 后台进度回调接口，用于在新线程里面进行操作，例如：向后台发起http请求等
 * 其中doInBackground用于在子线程中进行数据请求，子线程可通过publish()方法来向UI线程返回进度，进度信息可通过params来返回。UI线程的任务可通过onProgressUpdate()方法来返回。
 * 其中onPostExecute()方法返回结果
 *
 * 处理流程为：onPreExecute()->doInBackground()->onProgressUpdate()->onProgressUpdate()...->onPostExecute()
 */
public interface IBgProcessCallback {
	/**
	 * Runs off the main thread in CBgProcessTask, and its return value becomes the obj passed to
	 * onPostExecute.
	 */
	public Object doInBackground(int reqCode, Object...values);
	public void onPreExecute(int reqCode);
	public void onProgressUpdate(int reqCode, Object...values);
	public void onPostExecute(int reqCode, Object obj);
	
	public void onRespCancel(int reqCode);
}
