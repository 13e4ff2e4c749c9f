package com.gardatia.jni.entity;

import java.util.List;

/**
 * A list of kernel parameters, built to BER-TLV bytes as a whole and parsed back from their hex text.
 * delete and updata return 0 when an entry was found, -1 otherwise.
 */
public interface IListKernel<T> {
    void add(T kernel);

    int delete(T kernel);

    List<T> all();

    int updata(T kernel);

    byte[] build();

    List<T> parser(String hexStr);

    void clear();
}
