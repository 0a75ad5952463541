package com.tortafen.coremod.entity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class HealthCheckCompatibleUtil {
    private static Map<EntityType, Boolean> healthCheckTypes = new ConcurrentHashMap<>();
    /**
     * Caches the answer per entity type, so the first entity seen for a type decides the result
     * for all later entities of that type.
     */
    public static boolean isHealthCacheCompatible(EntityType type, Entity entity) {
        Boolean cachedValue = healthCheckTypes.get(type);
        if (cachedValue != null) return cachedValue;
        cachedValue = !overridesMethod(entity.getClass());
        healthCheckTypes.put(type, cachedValue);
        return cachedValue;
    }
    public static boolean overridesMethod(Class<?> clazz) {
        // Any class whose name contains the vanilla package prefix counts as not overriding.
        if (clazz.getName().contains("net.minecraft")) return false;
        try {
            // the method is looked up by its runtime (SRG) name and its parameter type
            clazz.getDeclaredMethod("m_7350_", EntityDataAccessor.class);
            // Only a method the class itself declares is found; its superclasses are asked below.
            return true;
        } catch (NoSuchMethodException e) {
        }
        return overridesMethod(clazz.getSuperclass());
    }
}
