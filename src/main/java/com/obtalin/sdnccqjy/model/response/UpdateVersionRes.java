/*
 * Response model that adds a typed UpdateVersion payload, held in data, to the fields it inherits
 * from BaseRes.
 */
package com.obtalin.sdnccqjy.model.response;

import com.obtalin.sdnccqjy.model.UpdateVersion;

public class UpdateVersionRes extends BaseRes {
    private UpdateVersion data;//  返回 data 数据

    public UpdateVersion getData() {
        return data;
    }

    public void setData(UpdateVersion data) {
        this.data = data;
    }
}
