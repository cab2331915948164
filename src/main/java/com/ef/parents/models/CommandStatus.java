/*
 * Outcome flag with a success and a failure value.
 */
package com.ef.parents.models;

public enum CommandStatus {
    SUCCESS,
    FAIL
}
