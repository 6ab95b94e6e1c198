/*
 * Has no setter, so version is filled in by JSON parsing.
 */
package com.obtalin.sdnccqjy.model;

/**
 * 最新版本信息，UpdateVersionRes 的 data
 */
public class UpdateVersion {
    private String version;

    public String getVersion() {
        return version;
    }
}
