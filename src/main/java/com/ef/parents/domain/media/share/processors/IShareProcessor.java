/*
 * Contract for a share action: T is the chosen option, S the arguments.
 */
package com.ef.parents.domain.media.share.processors;

import android.content.Context;

public interface IShareProcessor<T,S> {
    void process(Context context, T shareOption, S shareArgs);
}
