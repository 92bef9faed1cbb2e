// Stand-in for the Aliyun player SDK's bean.ErrorInfo, written from the app's callers.
package com.aliyun.player.bean;

/**
 * 播放错误：错误码与描述。
 */
public class ErrorInfo {
    private ErrorCode code;
    private String msg;

    public ErrorCode getCode() {
        return code;
    }

    public void setCode(ErrorCode code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
