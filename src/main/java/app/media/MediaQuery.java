package app.media;

import android.content.ContentResolver;

import priority.RequestPriority;

import java.util.List;

import holder.IntConstructorHolder;

/**
 * Groups the item list with the repository, priority and resolver; every field is assigned once,
 * in the constructor.
 */
public final class MediaQuery {

	public final RecordRepository repository;
	public final RequestPriority priority;

	public final ContentResolver resolver;
	public final List items;

	static {
		new IntConstructorHolder(18, null);
	}

	public MediaQuery(List items, RecordRepository repository, RequestPriority priority, ContentResolver resolver) {
		this.repository = repository;
		this.priority = priority;
		this.resolver = resolver;
		this.items = items;
	}
}
