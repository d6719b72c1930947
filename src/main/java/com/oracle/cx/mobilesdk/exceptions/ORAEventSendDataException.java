/*
 * Checked exception for failures while sending event data; its wrapping constructor builds the
 * message from a fixed tag and the wrapped exception.
 */
package com.oracle.cx.mobilesdk.exceptions;

import errors.ExceptionMessages;

public class ORAEventSendDataException extends Exception {

	public ORAEventSendDataException(String message) {
		super(message);
	}

	public ORAEventSendDataException(Exception ex) {
		super(ExceptionMessages.appendMessage(ex, new StringBuilder("[Oracle Event Sending Data Exception] ")));
	}

}
