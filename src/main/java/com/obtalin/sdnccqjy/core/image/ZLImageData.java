/*
 * Empty type for decoded image data; it declares no members.
 */
package com.obtalin.sdnccqjy.core.image;

public interface ZLImageData {
}
