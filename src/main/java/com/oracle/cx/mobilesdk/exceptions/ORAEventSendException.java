package com.oracle.cx.mobilesdk.exceptions;

import errors.ExceptionMessages;

public class ORAEventSendException extends Exception {

	public ORAEventSendException(String str) {
		super(str);
	}

	public ORAEventSendException(Exception ex) {
		super(ExceptionMessages.appendMessage(ex, new StringBuilder("[Oracle Event Sending Exception] ")));
	}

}
