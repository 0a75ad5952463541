/*
 * Replaces lookup, add and remove in class_3509, which keeps field_15635 with every element and
 * field_15636 mapping each class to the elements that are instances of it. add and remove never
 * change a list in place: for each matching key class they copy its list, change the copy and
 * store the copy back, so a reader still iterating an old list sees it unchanged. When field_15635
 * is the same object as an entry's value, it is swapped to the new copy as well.
 */
package com.tortafen.coremod.mixin.entity;

import com.tortafen.coremod.Performant;
import com.tortafen.coremod.config.ConfigurationCache;
import com.tortafen.coremod.entity.ClassInheritanceMultiMapValues;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.class_1297;
import net.minecraft.class_3509;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(value = class_3509.class, priority = 998)
public class ClassInheritanceMultiMapMixin<T> implements ClassInheritanceMultiMapValues<T> {

    /**
     * Volatile, so a reference swapped in by add or remove becomes visible to other threads
     * without locking.
     */
    @Shadow
    @Mutable
    private volatile List<T> field_15635;//allInstances

    @Shadow
    @Final
    private volatile Map<Class<?>, List<T>> field_15636;//map

    @Override
    public List<T> getValues() {
        return field_15635;
    }

    @Overwrite
    public Collection method_15216(Class<T> type) {
        // A class seen for the first time gets a list built by filtering field_15635 with
        // isInstance. That list is stored in field_15636, after which add and remove keep it
        // updated like any other entry.
        List<T> list = field_15636.get(type);
        if (list != null) {
            return list;
        } else {
            list = (this.field_15636.computeIfAbsent(type, (key) -> {
                return this.field_15635.stream().filter(key::isInstance).collect(Collectors.toList());
            }));
            return list;
        }
    }

    //TODO check this class if things get weird

    @Overwrite
    public boolean add(T entity) {
        if(ConfigurationCache.debugOptionsEnabled) {
            // With debug options on, a thread whose name contains neither "Server" nor "Render"
            // triggers a warning with a stack trace, but the add still goes ahead.
            if (!Thread.currentThread().getName().contains("Server") && !Thread.currentThread().getName().contains("Render")) {
                Performant.LOGGER.warn("Adding entity to chunk from another thread!", new Exception());
            }
        }
        if(entity == null) {
            return false;
        }

        boolean changed = false;

        for (Map.Entry<Class<?>, List<T>> entry : field_15636.entrySet()) {
            if (entry.getKey().isInstance(entity)) {
                List<T> list = new ArrayList<>( entry.getValue() );
                if(ConfigurationCache.debugOptionsEnabled) {
                    // contains and indexOf use equals, so the identity check is what detects the
                    // very same object. In that case add returns true at once and leaves any later
                    // matching entries as they were.
                    if (list.contains(entity)) {
                        if (list.get(list.indexOf(entity)) == entity) {
                            Performant.LOGGER.warn("Adding entity twice to chunk! New: hash:" + System.identityHashCode(entity) + " removed:" + ((class_1297) entity).method_5805() + " entity:" + entity + " existing: hash:" + System.identityHashCode(list.get(list.indexOf(entity))) + " removed:" + ((class_1297) list.get(list.indexOf(entity))).method_5805() + " entity:" + list.get(list.indexOf(entity)), new Exception());
                            return true;
                        }
                    }
                }
                // ArrayList.add always returns true, so the result is true whenever any key class
                // matches the entity.
                changed |= list.add(entity);
                if(field_15635 == entry.getValue()) {
                    field_15635 = list;
                }
                entry.setValue( list );
            }
        }
        return changed;
    }

    @Overwrite
    public boolean remove(Object obj) {
        if(obj == null) {
            return false;
        }
        if(ConfigurationCache.debugOptionsEnabled) {
            if (!Thread.currentThread().getName().contains("Server") && !Thread.currentThread().getName().contains("Render")) {
                Performant.LOGGER.warn("Removing entity from chunk from another thread!", new Exception());
            }
        }
        boolean changed = false;

        for (Map.Entry<Class<?>, List<T>> entry : field_15636.entrySet()) {
            if (entry.getKey().isInstance(obj)) {
                List<T> list = new ArrayList<>( entry.getValue() );
                // Only the first element equal to obj is removed from each matching list.
                changed |= list.remove(obj);
                if( field_15635 == entry.getValue() ) {
                    field_15635 = list;
                }
                entry.setValue( list );
            }
        }
        return changed;
    }

    @Overwrite
    public List<T> method_34897() {
        return field_15635;
    }


}
