package com.mivanix.datlib;

/**
 * Callbacks for Connection.performUpdateAsync; the progress value is a boxed Float, so it can be
 * null.
 */
public interface IUpdateProgressListener {
	/**
	 * Callback method, that is invoked when hot-update is failed.
	 * 
	 * @param e {@link Exception} object, that contains information about failure
	 */
	void onUpdateFailed(Exception e);
	
	/**
	 * Callback method, that is invoked when hot-update is started.
	 */
	void onUpdateStarted();
	
	/**
	 * Callback method, that is invoked when hot-update is ended successfully.
	 */
	void onUpdateSuccess();
	
	/**	
	 * Callback method, that is invoked when progress changes
	 * 
	 * @param progress - update progress
	 */
	void onProgressChanged(Float progress);
}
