/*
 * Callback through which adapters report a tapped row's model and position.
 */
package com.ef.parents.ui.adapters;

import com.ef.parents.models.BaseDbModel;

public interface OnClickListener {

    void onClick(BaseDbModel item, int position);

}
