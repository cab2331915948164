/*
 * An empty marker interface; implementing it adds a type but no methods.
 */
package com.ef.parents.models;

public interface IProgressReport {
}
