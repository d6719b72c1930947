/*
 * Checked exception for event-sending failures; its wrapping constructor builds the message from a
 * fixed tag and the wrapped exception.
 */
package com.oracle.cx.mobilesdk.exceptions;

import errors.ExceptionMessages;

public class ORAEventSendException extends Exception {

	public ORAEventSendException(String message) {
		super(message);
	}

	public ORAEventSendException(Exception ex) {
		super(ExceptionMessages.appendMessage(ex, new StringBuilder("[Oracle Event Sending Exception] ")));
	}

}
