/*
 * Receives a task's outcome: response text on success, message on failure.
 */
package com.lanreza.meimeida.util.api;

public interface AsyncTaskCallback {
	void onTaskDone(String codeReturned);
	void onTaskFail(String codeReturned);
}
