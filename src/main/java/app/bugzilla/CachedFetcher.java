/*
 * Wraps another value source and passes each of its results through a resolver under a fixed key,
 * with the flag set to true for both the single-promise path and the list path.
 */
package app.bugzilla;

import java.util.List;

import org.almworks.util.detach.Lifespan;

class CachedFetcher implements ValueSource {
	private final ValueSource source;
	private final ValueResolver resolver;
	private final String key;
	final SourceRegistry owner;

	public CachedFetcher(SourceRegistry registry, ValueSource source, ValueResolver resolver, String key) {
		owner = registry;
		this.source = source;
		this.resolver = resolver;
		this.key = key;
	}

	public ValuePromise fetch(Lifespan life) {
		// An ended lifespan returns the empty promise at once, without calling the wrapped source.
		if (life.isEnded())
			return ValuePromise.NONE;
		return resolver.resolve(life, source.fetch(life), key, true);
	}

	public List fetchAll() {
		return resolver.resolveAll(source.fetchAll(), key, true);
	}
}
