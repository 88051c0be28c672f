/*
 * Chooses how an image is scaled into a target area.
 */
package com.melvodex.base.image;

public enum ScalingLogic {
    // 裁剪,不变形,某几边舍弃
    CROP,
    // 不裁剪,全展示,不变形,有的边有填充
    FIT;
}
