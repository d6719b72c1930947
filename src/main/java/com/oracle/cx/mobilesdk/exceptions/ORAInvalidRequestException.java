package com.oracle.cx.mobilesdk.exceptions;

import androidx.compose.foundation.text.selection.e_2;

public class ORAInvalidRequestException extends RuntimeException {

	public ORAInvalidRequestException(String message) {
		super(e_2.a("[Oracle Invalid Request] ", message));
	}

}
