package io.dcloud.feature.internal.marker;

/**
 * 功能标记接口
 */
public interface FeatureMarker {
}
