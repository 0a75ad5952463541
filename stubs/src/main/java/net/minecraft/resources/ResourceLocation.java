// Stand-in for Minecraft's ResourceLocation: a namespaced id, namespace minecraft when none is given.
package net.minecraft.resources;

public class ResourceLocation implements Comparable<ResourceLocation> {
	/** The id parsed from namespace:path (namespace minecraft when none is given), or null when a character is not allowed. */
	public static ResourceLocation m_135820_(String id) {
		int colon = id.indexOf(':');
		// An id that starts with a colon gets the empty namespace here, while Minecraft falls back
		// to minecraft.
		String namespace = colon >= 0 ? id.substring(0, colon) : "minecraft";
		String path = id.substring(colon + 1);
		if (!namespace.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9_./-]*"))
			return null;
		return new ResourceLocation(namespace, path);
	}

	private final String namespace;
	private final String path;

	/**
	 * Nothing is checked here; Minecraft's constructors throw ResourceLocationException for
	 * characters the allowed sets reject.
	 */
	public ResourceLocation(String namespace, String path) {
		this.namespace = namespace;
		this.path = path;
	}

	public ResourceLocation(String id) {
		this(id.indexOf(':') >= 0 ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
	}

	public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
		return new ResourceLocation(namespace, path);
	}

	public static ResourceLocation parse(String id) {
		return new ResourceLocation(id);
	}

	public String m_135827_() {
		return namespace;
	}

	public String m_135815_() {
		return path;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path);
	}

	@Override
	public int hashCode() {
		return 31 * namespace.hashCode() + path.hashCode();
	}

	@Override
	public int compareTo(ResourceLocation o) {
		int c = path.compareTo(o.path);
		return c != 0 ? c : namespace.compareTo(o.namespace);
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}
}
