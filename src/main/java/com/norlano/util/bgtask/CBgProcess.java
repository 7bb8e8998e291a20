/*
 * No-op IBgProcessCallback in which every stage does nothing and doInBackground returns null, so a
 * subclass overrides only the stages it needs.
 */
package com.norlano.util.bgtask;

public class CBgProcess implements IBgProcessCallback {
	public CBgProcess() {
	}


	@Override
	public Object doInBackground(int reqCode, Object... params) {
		return null;
	}

	@Override
	public void onPreExecute(int reqCode) {
	}

	@Override
	public void onProgressUpdate(int reqCode, Object... values) {
	}

	@Override
	public void onPostExecute(int reqCode, Object result) {
	}

	@Override
	public void onRespCancel(int reqCode) {
	}
}
