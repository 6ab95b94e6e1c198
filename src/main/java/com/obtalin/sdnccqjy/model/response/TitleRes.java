package com.obtalin.sdnccqjy.model.response;

import java.util.List;

/**
 * 标题列表返回，Global 保存到 LocalData，Configuration.init 再解析回来
 */
public class TitleRes extends BaseRes {
    private List<String> data;//  返回 data 数据

    public List<String> getData() {
        return data;
    }
}
