package com.gardatia.jni.entity;

/**
 * The qVSDC reader limits of one DRL slot: risk parameters that apply to one program, kept as the TLV
 * value the kernel reads them from.
 */
public class QvsdcDrlParam extends QvsdcRiskParam {
    private static final long serialVersionUID = 1L;
}
