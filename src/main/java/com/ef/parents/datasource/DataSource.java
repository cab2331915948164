/*
 * Contract for a positional list source: an item count, a bulk update from a P, and lookup of a T
 * by index.
 */
package com.ef.parents.datasource;

public interface DataSource<T, P> {

    int getCount();

    void update(P dataSource);

    T getForPosition(int position);
}
