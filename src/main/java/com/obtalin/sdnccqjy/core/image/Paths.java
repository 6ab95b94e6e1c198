/*
 * Builds storage paths under the root storage path: the download cache sits inside the image
 * directory, which sits inside the jsvolunteer directory.
 */
package com.obtalin.sdnccqjy.core.image;

import com.obtalin.sdnccqjy.common.Initialization;

/**
 * 存放文件路劲的工具类
 */
public class Paths {
	/**缓存下载目录*/
	public static String networkCacheDirectory() {
		return cacheDirectory() + "/cache";
	}

	/** jsvolunteer 目录 */
	public static String networkDirectory() {
		return Initialization.getRootStoragePath() + "/jsvolunteer";
	}

	/**缓存目录*/
	public static String cacheDirectory() {
		return Initialization.getRootStoragePath() + "/jsvolunteer/image";
	}
}
