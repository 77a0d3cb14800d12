// Stand-in for the Hyphenate chat SDK (com.hyphenate.exceptions): answer/reject/end without a call.
package com.hyphenate.exceptions;

public class EMNoActiveCallException extends HyphenateException {
    public EMNoActiveCallException(String message) {
        super(com.hyphenate.EMError.CALL_INVALID_ID, message);
    }
}
