/*
 * Unchecked exception whose message is the given text after a fixed bracketed tag.
 */
package com.oracle.cx.mobilesdk.exceptions;

import text.Concat;

public class ORAInvalidRequestException extends RuntimeException {

	public ORAInvalidRequestException(String message) {
		super(Concat.concat("[Oracle Invalid Request] ", message));
	}

}
