/*
 * Base for serializable progress report models that sort by their integer Sequence.
 */
package com.ef.parents.api;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class BaseProgressRoport implements Comparable<BaseProgressRoport>,Serializable{
    private int Sequence;

    @Override
    public int compareTo(@NonNull BaseProgressRoport another) {
        // Ascending order: Sequence 2 against 5 gives -3, so 2 sorts first.
        return this.Sequence - another.Sequence;
    }

    public int getSequence() {
        return this.Sequence;
    }

    public void setSequence(int sequence) {
        this.Sequence = sequence;
    }
}
