/*
 * A plain holder for one queued request: its parameters, mission number, callback and cancel flag.
 */
package com.obtalin.sdnccqjy.core.request;

/**
 * 创建requestqueue的实体
 * 
 */

public class Command {
	// 接口请求参数(在每个接口中的参数)
	public Object[] params;

	// 任务编号
	public short missionId = -1;

	// 数据接收的回调
	public RequestCallback callback;

	public boolean isCancel = false;

}
