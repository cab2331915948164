/*
 * Holds an error message and a success flag as public, unannotated fields.
 */
package com.ef.parents.api.model;

public class BaseResponse {

    public String error;
    public boolean successful;

}
