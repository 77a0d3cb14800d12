package com.soldavio.six.bean;

/**
 * Reply of the registration: the new account, signed in, in the shape of the log-in reply.
 */
public class RegisteredBean extends LoginBean {
}
