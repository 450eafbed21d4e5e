// Stand-in for the ImoTracking SDK's server answer: 0 means the report was accepted.
package com.pelvedex.imotracking.model;

public class BaseResponse {
    private int error;

    public int getError() {
        return error;
    }
}
