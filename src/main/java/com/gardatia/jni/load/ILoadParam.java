package com.gardatia.jni.load;

import com.gardatia.jni.entity.AidListKernel;
import com.gardatia.jni.entity.AmexParameter;
import com.gardatia.jni.entity.CapkListKernel;

import java.io.IOException;

/**
 * Keeps the kernel parameters as files and hands their TLV to the kernel. Each save writes its file
 * and loads it; load hands every saved file to the kernel again, as after a restart. Each returns
 * the number of entries the kernel holds.
 */
public interface ILoadParam {
    int saveAid(AidListKernel aids) throws IOException;

    int saveCapk(CapkListKernel capks) throws IOException;

    int saveAmex(AmexParameter amex) throws IOException;

    int load() throws IOException;
}
