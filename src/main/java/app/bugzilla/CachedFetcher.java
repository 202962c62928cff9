package app.bugzilla;

import java.util.List;

import org.almworks.util.detach.Lifespan;

class CachedFetcher implements ValueSource {
	private final ValueSource source;
	private final ValueResolver resolver;
	private final String key;
	final SourceRegistry owner;

	public CachedFetcher(SourceRegistry registry, ValueSource fetcher, ValueResolver resolver, String key) {
		owner = registry;
		this.source = fetcher;
		this.resolver = resolver;
		this.key = key;
	}

	/**
	 * An ended lifespan returns NONE without calling the source.
	 */
	public ValuePromise fetch(Lifespan life) {
		if (life.isEnded())
			return ValuePromise.NONE;
		ValuePromise promise = source.fetch(life);
		return resolver.resolve(life, promise, key, true);
	}

	/**
	 * Takes no lifespan, so every promise from the source is resolved.
	 */
	public List fetchAll() {
		List promises = source.fetchAll();
		return resolver.resolveAll(promises, key, true);
	}
}
