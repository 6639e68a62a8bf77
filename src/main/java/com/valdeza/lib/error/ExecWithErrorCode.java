/*
 * Checked exception that carries a string error code beside its message. The message is stored as
 * the Throwable message and read back by getErrorMessage, and the wrapping constructor leaves the
 * code null.
 */
package com.valdeza.lib.error;

/**
 * 带错误码的异常: code 是服务器或本地的错误码, message 是可以显示给用户的说明.
 */
public class ExecWithErrorCode extends Exception {

    private final String errorCode;

    public ExecWithErrorCode(String errorCode, String errorMessage) {
        this(errorCode, errorMessage, null);
    }

    public ExecWithErrorCode(String errorCode, String errorMessage, Throwable cause) {
        super(errorMessage, cause);
        this.errorCode = errorCode;
    }

    public ExecWithErrorCode(Exception cause) {
        // With a null code, ErrorUtil.getErrorText shows the network error text for a wrapped
        // exception.
        this(null, cause.getMessage(), cause);
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
