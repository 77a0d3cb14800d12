package com.soldavio.six.bean;

/**
 * Reply of binding a third-party account to a phone: the account, signed in, in the shape of the
 * log-in reply.
 */
public class BindPhoneBean extends LoginBean {
}
