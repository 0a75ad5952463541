package com.tortafen.coremod.mixin.entity;

import com.tortafen.coremod.Performant;
import com.tortafen.coremod.config.ConfigurationCache;
import com.tortafen.coremod.entity.ClassInheritanceMultiMapValues;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.util.ClassInstanceMultiMap;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

/**
 * Copy-on-write keeps readers iterating an old list free of concurrent modification while add and
 * remove swap in a new one.
 */
@SuppressWarnings({ "NullableProblems", "UnusedMixin", "unchecked" })
@Mixin(value = ClassInstanceMultiMap.class, priority = 998)
public abstract class ClassInheritanceMultiMapMixin<T> extends AbstractCollection<T> implements ClassInheritanceMultiMapValues<T> {
	@Shadow private volatile List<T> f_13529_;
	@Shadow @Final private volatile Map<Class<?>, List<T>> f_13527_;

	@Override
	public List<T> getValues() {
		return f_13529_;
	}

	/**
	 * Returns the cached list for the given class, building it from all values if missing.
	 */
	@Overwrite
	public Collection m_13533_(Class<T> type) {
		List<T> list = this.f_13527_.get(type);
		if (list != null) {
			return list;
		}
		// computeIfAbsent builds the list from the current values only once per class; later add
		// and remove calls keep it up to date.
		list = this.f_13527_.computeIfAbsent(type, key -> {
			return this.f_13529_.stream().filter(key::isInstance).collect(Collectors.toList());
		});
		return list;
	}

	/**
	 * Adds the entity to every matching list, replacing each list with a modified copy.
	 */
	@Override
	@Overwrite
	public boolean add(T entity) {
		if (ConfigurationCache.debugOptionsEnabled && !Thread.currentThread().getName().contains("Server") && !Thread.currentThread().getName().contains("Render")) { //only the server and render threads are expected here
			Performant.LOGGER.warn("Adding entity to chunk from another thread!", new Exception());
		}

		if(entity == null) return false;

		boolean changed = false;
		// Each class key gets its own copy, so an entity matching several keys causes several list
		// copies per add.
		for(Map.Entry<Class<?>, List<T>> entry : this.f_13527_.entrySet()) {
			if(entry.getKey().isInstance(entity)) {
				// copy-on-write: the old list is replaced, never modified
				List<T> list = new ArrayList<>(entry.getValue());
				// The second check wants the very same instance, not only an equal one, before it
				// treats this as a duplicate add.
				if(ConfigurationCache.debugOptionsEnabled && list.contains(entity) && list.get(list.indexOf(entity)) == entity) {
					Performant.LOGGER.warn("Adding entity twice to chunk! New: hash:" + System.identityHashCode(entity) + " removed:" + ((Entity) entity).m_6084_() + " entity:" + entity + " existing: hash:" + System.identityHashCode(list.get(list.indexOf(entity))) + " removed:" + ((Entity) (list.get(list.indexOf(entity)))).m_6084_() + " entity:" + list.get(list.indexOf(entity)), new Exception());
					// On a duplicate this returns true without adding, and keys checked later in
					// the loop are left as they were.
					return true;
				}

				changed |= list.add(entity);

				//keep the all-values list pointing at the new copy
				if(f_13529_ == entry.getValue()) f_13529_ = list;
				entry.setValue(list);
			}
		}

		return changed;
	}

	/**
	 * Removes the object from every matching list, replacing each list with a modified copy.
	 */
	@Override
	@Overwrite
	public boolean remove(Object o) {
		if(o == null) return false;

		if(ConfigurationCache.debugOptionsEnabled && !Thread.currentThread().getName().contains("Server") && !Thread.currentThread().getName().contains("Render")) { //only the server and render threads are expected here
			Performant.LOGGER.warn("Removing entity from chunk from another thread!", new Exception());
		}

		boolean changed = false;
		for(Map.Entry<Class<?>, List<T>> entry : this.f_13527_.entrySet()) {
			if(entry.getKey().isInstance(o)) {
				// copy-on-write: the old list is replaced, never modified
				List<T> list = new ArrayList<>(entry.getValue());
				// ArrayList.remove drops only the first equal element, so any duplicates stay in
				// the list.
				changed |= list.remove(o);

				//keep the all-values list pointing at the new copy
				if(f_13529_ == entry.getValue()) f_13529_ = list;
				entry.setValue(list);
			}
		}

		return changed;
	}

	/**
	 * Returns the list of all values.
	 */
	@Overwrite
	public List<T> m_13532_() {
		return f_13529_;
	}

	/**
	 * Check for empty collection
	 *
	 * @see java.util.Collection#isEmpty()
	 */
	@Override
	public boolean isEmpty() {
		return this.f_13529_.isEmpty();
	}
}
