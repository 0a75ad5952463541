// Stand-in for Minecraft's ClassInstanceMultiMap: a collection of values that can also be listed by class.
package net.minecraft.util;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ClassInstanceMultiMap<T> extends AbstractCollection<T> {
	public List<T> f_13529_ = new ArrayList<>();

	public ClassInstanceMultiMap(Class<T> baseClass) {
	}

	@Override
	public boolean add(T value) {
		return f_13529_.add(value);
	}

	/** The values that are instances of the type. */
	@SuppressWarnings("unchecked")
	public <S> Collection<S> m_13533_(Class<S> type) {
		// The base class is ignored here. Minecraft rejects types outside it.
		List<S> found = new ArrayList<>();
		for (T value : f_13529_)
			if (type.isInstance(value))
				found.add((S) value);
		return found;
	}

	@Override
	public Iterator<T> iterator() {
		return f_13529_.iterator();
	}

	@Override
	public int size() {
		return f_13529_.size();
	}
}
