/*
 * Accepts a model of type T through setModel.
 */
package com.ef.parents.domain;

public interface DataController<T> {

    void setModel(T t);

}
