/*
 * Empty type for images; ZLSingleImage implements it and the image manager accepts it.
 */
package com.obtalin.sdnccqjy.core.image;

public interface ZLImage {
}
