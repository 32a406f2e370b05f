/*
 * An unchecked exception that carries only a message, so callers need not declare it.
 */
package com.valsaro.player.util;

public class MyException extends RuntimeException {
    public MyException(String message) {
        super(message);
    }
}
