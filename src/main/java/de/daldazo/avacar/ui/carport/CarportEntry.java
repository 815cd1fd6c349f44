/*
 * Immutable pair of a label and its display text for one CarportAdapter row.
 */
package de.daldazo.avacar.ui.carport;

public class CarportEntry {

	private String description;

	private String value;

	public CarportEntry(String desc, String val) {
		this.description = desc;
		this.value = val;
	}

	public String getValue() {
		return value;
	}

	public String getDescription() {
		return description;
	}

}
