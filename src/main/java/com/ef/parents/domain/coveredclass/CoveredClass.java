/*
 * Contract for refilling a view from a list of T and adjusting its parent views.
 */
package com.ef.parents.domain.coveredclass;

import java.util.List;

public interface CoveredClass<T> {

    void update(List<T> t);

    void decorateParent();
}
