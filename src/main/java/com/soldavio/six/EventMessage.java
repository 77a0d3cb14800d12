package com.soldavio.six;

/**
 * EventBus event carrying a message string such as "eventbus_end_call". The type parameter is
 * the one subscribers declare, e.g. EventMessage&lt;String&gt;.
 */
public class EventMessage<T> {

    /**
     * Never reassigned after construction; holds null if the constructor is given null.
     */
    private final String message;

    /**
     * The type parameter is not used by any member; only the message is stored.
     */
    public EventMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
