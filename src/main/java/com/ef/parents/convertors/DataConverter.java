package com.ef.parents.convertors;

public interface DataConverter<I, O> {

    O convert(I input);
}
