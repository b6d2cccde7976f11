/*
 * Process-wide cache of rendered icon bitmaps, keyed first by IconID and then by pixel size. Each
 * id owns a small Set of size and bitmap pairs searched linearly. Storing a bitmap for a size that
 * already has one recycles the old bitmap first, so a bitmap obtained from get must not be drawn
 * after a put for the same id and size.
 */
package com.calrinor.cinder.gui.widget.paint.icon;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IconCache {

	private static final IconCache INSTANCE = new IconCache();

	private final Map<IconID, Set> sets = new HashMap<>();

	private IconCache() {
	}

	public static IconCache getInstance() {
		return INSTANCE;
	}

	public Bitmap get(final IconID id, final int size) {
		final Set set = sets.get(id);
		return (set != null) ? set.get(size) : null;
	}

	public void put(final IconID id, final int size, final Bitmap bitmap) {
		// Non-positive sizes and null bitmaps are never stored.
		if (size <= 0 || bitmap == null) {
			return;
		}

		Set set = sets.get(id);

		if (set == null) {
			set = new Set();
			sets.put(id, set);
		}

		set.put(size, bitmap);
	}

	private static class Set {

		private final List<Item> items = new ArrayList<>(2);

		public Bitmap get(final int size) {
			for (final Item item : items) {
				if (item.size == size) {
					return item.bitmap;
				}
			}

			return null;
		}

		public void put(final int size, final Bitmap bitmap) {
			pop(size);
			items.add(new Item(size, bitmap));
		}

		public void pop(final int size) {
			for (final Item item : items) {
				if (item.size == size) {
					if (!item.bitmap.isRecycled()) {
						item.bitmap.recycle();
					}

					items.remove(item);
					return;
				}
			}
		}
	}

	private static class Item {

		private final int size;

		private final Bitmap bitmap;

		public Item(final int size, final Bitmap bitmap) {
			this.size = size;
			this.bitmap = bitmap;
		}
	}
}
