/*
 * Callback interface that hands a single String result back to its caller.
 */
package com.soldavio.six.ui.base

public interface StringCallback {
	
	public fun onResult(result: String)
}
