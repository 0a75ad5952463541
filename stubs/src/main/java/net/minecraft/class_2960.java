// Stand-in for Minecraft's Identifier (intermediary names): namespace:path, parsed as the game does (namespace defaults to minecraft).
package net.minecraft;

public class class_2960 {
	private final String namespace;
	private final String path;

	private class_2960(String namespace, String path) {
		this.namespace = namespace;
		this.path = path;
	}

	/** Parses "namespace:path" or "path"; null when a part holds a character ids do not allow. */
	public static class_2960 method_12829(String id) {
		int colon = id.indexOf(':');
		String namespace = colon >= 1 ? id.substring(0, colon) : "minecraft";
		String path = colon >= 0 ? id.substring(colon + 1) : id;
		if (!namespace.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9_./-]*"))
			return null;
		return new class_2960(namespace, path);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path);
	}

	@Override
	public int hashCode() {
		return 31 * namespace.hashCode() + path.hashCode();
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}
}
