package com.obtalin.sdnccqjy.core.request;

/**
 * Callback handed to startMission for each mission and passed on to DataProcessing with that
 * mission's id.
 */
public interface RequestCallback {

        /**
     * 加载成功
     *
     * @param resultType 数据类型
     * @param obj        数据对象
     */
    public void success(short resultType, Object obj);

    /**
     * 异常
     *
     * @param resultType 数据类型
     * @param obj        数据对象
     */
    public void fail(short resultType, Object obj);

    /**
     * 接收数据
     *
     * @param resultType 数据类型
     * @param obj        数据对象
     */
    public void acceptData(short resultType, Object obj);
}
