/*
 * Holds the reply envelope. Its field names, error_code included, must match the JSON keys for
 * reflection-based parsing, and result stays null when its key is absent.
 */
package com.leon.core.result;

import com.leon.core.model.Subject;

import java.util.List;

/** 题库服务的回复：{"error_code":0,"reason":"…","result":[…]} */
public class SubjectResult {
    private int error_code;
    private String reason;
    private List<Subject> result;

    public int getError_code() {
        return error_code;
    }

    public String getReason() {
        return reason;
    }

    public List<Subject> getResult() {
        return result;
    }
}
