// Stand-in for the Hyphenate chat SDK (com.hyphenate.exceptions): no logged-in account, or a call is already on.
package com.hyphenate.exceptions;

public class EMServiceNotReadyException extends HyphenateException {
    public EMServiceNotReadyException(int errorCode, String message) {
        super(errorCode, message);
    }
}
