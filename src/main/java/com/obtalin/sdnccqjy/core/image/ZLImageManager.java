/*
 * Subclasses decide how each ZLImage turns into ZLImageData.
 */
package com.obtalin.sdnccqjy.core.image;

/**
 * 图片管理的基类：把图片转换为可用的图片数据
 */
public abstract class ZLImageManager {
	public abstract ZLImageData getImageData(ZLImage image);
}
