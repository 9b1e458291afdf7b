/*
 * Receives the string results of the online-parameter lookups through one of two methods.
 */
package com.lanrodex.lib.onlineparam;

public interface CallbackListener {

	void onResult(String result);

	void onResultGJorMM(String result);
}
