package com.obraren.sceneadsdk.base;

/**
 * MVP的View
 */
public interface IBaseView {
}
