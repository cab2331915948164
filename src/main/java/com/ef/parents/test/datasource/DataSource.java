/*
 * Abstracts a positional list: its size, the item at a position, and wholesale replacement with
 * new data.
 */
package com.ef.parents.test.datasource;

public interface DataSource<T, P> {

    int getCount();

    T getForPosition(int pos);

    void update(P data);
}
