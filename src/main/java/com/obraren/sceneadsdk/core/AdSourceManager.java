package com.obraren.sceneadsdk.core;

import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.global.IConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 已接入的广告源
 */
public class AdSourceManager {

    private static volatile AdSourceManager instance;

    private final List<AdSource> adSources = new ArrayList<>();

    private AdSourceManager() {
        adSources.add(new AdSource(IConstants.SourceType.CSJ_MEDIATION));
        adSources.add(new AdSource(IConstants.SourceType.OBRAREN));
    }

    public static void init(SceneAdParams params) {
        getInstance();
    }

    public static AdSourceManager getInstance() {
        if (instance == null) {
            synchronized (AdSourceManager.class) {
                if (instance == null) {
                    instance = new AdSourceManager();
                }
            }
        }
        return instance;
    }

    public List<AdSource> getAdSources() {
        return adSources;
    }

    public AdSource getAdSource(String sourceType) {
        for (AdSource source : adSources) {
            if (source.getSourceType().equals(sourceType)) {
                return source;
            }
        }
        return null;
    }
}
