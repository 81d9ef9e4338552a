/*
 * Keeps ad slot settings in one eagerly created instance. setAdvertConfEntities replaces the whole
 * list by copying the given elements, and getAdvertConfEntity scans that list in order.
 */
package com.dorrerel.xchxct.helper;

import com.dorrerel.xchxct.entity.AdvertConfEntity;

import java.util.ArrayList;
import java.util.List;

/** 公共配置数据 */
public class CommonDataHelper {
    private static final CommonDataHelper INSTANCE = new CommonDataHelper();
    /** 广告配置，按广告位 id 查找 */
    private final List<AdvertConfEntity> advertConfEntities = new ArrayList<>();

    public static CommonDataHelper getInstance() {
        return INSTANCE;
    }

    public void setAdvertConfEntities(List<AdvertConfEntity> entities) {
        advertConfEntities.clear();
        advertConfEntities.addAll(entities);
    }

    /** 广告位 id 的配置，没有时为 null */
    public AdvertConfEntity getAdvertConfEntity(int id) {
        // With duplicate ids the first entry wins; an unknown id returns null, which callers must
        // check.
        for (AdvertConfEntity entity : advertConfEntities) {
            if (entity.getId() == id) {
                return entity;
            }
        }
        return null;
    }
}
