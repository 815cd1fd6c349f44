/*
 * Groups FAQ entries under one category with an id and a sort order; the item list is kept as
 * passed in and can be extended.
 */
package de.daldazo.avacar.ui.support;

import java.util.List;

/**
 * Wrapping a list of {@link FaqEntry} objects in a category.
 *
 */
public class FaqCategory {

	private int order;

	private int id;

	private List<FaqEntry> items;

	public FaqCategory(int id, int order, List<FaqEntry> items){
		this.order = order;
		this.id = id;
		// The list is stored by reference, so addItem and callers of getItems all change the same
		// list.
		this.items= items;
	};

	public int getId() {
		return id;
	}

	public int getOrder() {
		return order;
	}

	public List<FaqEntry> getItems() {
		return items;
	}

	public void addItem(FaqEntry item) {
		// Needs a list that accepts additions, or add throws.
		items.add(item);
	}


}
