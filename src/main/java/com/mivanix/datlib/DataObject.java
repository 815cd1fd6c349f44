package com.mivanix.datlib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

/**
 * Class represents data object, which contain set of data elements
 */
public class DataObject {
	
	/**
	 * The url (id) of the data object block (objects with same block will have 
	 * same id).
	 */
	private int url;
	
	/**
	 * Collection of DataElement objects.
	 */
	private ArrayList<DataElement> dataElements; 

	/**
	 * Creates default object instance with URL -1
	 */
	public DataObject() {
		// -1 marks a DataObject with no url assigned.
		this.url = -1 ;
		this.dataElements = new ArrayList<>();
	}
	
	/**
	 * Creates DataObject instance with specified URL. 
	 * 
	 * @param URL - URL
	 */
	public DataObject(int URL) {
		this.url = URL;
		this.dataElements = new ArrayList<>();
	}
	
	/**
	 * Creates DataObject instance 
	 * 
	 * @param source - DataObject, which will be copied
	 */
	public DataObject(DataObject source){
		// Shallow copy: the list is new but the DataElement instances are shared with source.
		this.dataElements = new ArrayList<DataElement>(source.dataElements);
		this.url = source.getUrl();
	}
		
	/**
	 * Returns the list of data elements 
	 * 
	 * @return the list of data elements as enumeration
	 */
	public Enumeration elements() {
		// Items are DataElement instances; changing the list while enumerating may throw
		// ConcurrentModificationException.
		return Collections.enumeration(this.dataElements);
	}

	/**
	 * Add a new Element to a Data Object into corresponding list
	 * @param DObEl element for adding to list of {@link DataObject} 
	 */
	public void addElement(DataElement DObEl) {
		// No check for duplicate urls or null; later duplicates are shadowed in findElement.
		dataElements.add(DObEl);
	}
	
    /**
     * Returns URL of {@link DataObject}  
     * 
     * @return the URL of the {@link DataObject} 
     */
	public int getUrl() {
		return url;
	}

    /**
     * Just the set url
     * 
     * @param url new URL set the {@link DataObject} 
     */
	public void setUrl(int url) {
		this.url = url;
	}

	/**
	 * Returns the number of DataElements in DataObject 
	 * 
	 * @return size of {@link DataObject} as integer 
	 */
	public int size() {
		return dataElements.size();
	}
	
	/**
	 * Get the {@link DataElement} by its index in the list of elements
	 * 
	 * @param eid - index of the element
	 * @return {@link DataElement} by required index 
	 * 
	 * @throws ArrayIndexOutOfBoundsException - if the index is out of range
	 * 
	 */
	public DataElement getElement(int eid) throws ArrayIndexOutOfBoundsException {
		// ArrayList.get signals a bad index with IndexOutOfBoundsException.
		DataElement result = dataElements.get(eid);
		return result;
	}
	
    /**
     * Tries to find {@link DataElement} by URL
     * 
     * @param eid ID of the {@link DataElement}  
     * @return {@link DataElement} with required ID or {@code null} if not found
     */
	public DataElement findElement(int eid) {
		// Linear search; with duplicate urls the first added element wins.
		for(DataElement de : dataElements) {
			if(de.getUrl() == eid)
				return de;
		}
		return null;
	}
	
    /**
     * Checks if data element present in {@link DataObject}
     * by {@link DataElement} ID
     * 
     * @param eid URL of {@link DataElement} for checking 
     * @return <b>true</b> if element present in {@link DataObject} list, 
     * <b>false</b> in other cases
     */
	public boolean containsElement(int eid) {
		final DataElement de = findElement(eid);
		return (de != null);
	}
	
    /**
     * Overrides {@link Object#equals(Object)} </br>
     * Compares two {@link DataObject} by equality of their elements. For two {@link DataObject} 
     * are equal all their elements should be equal. 
     */
	@Override
	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (!(other instanceof DataObject))
			return false;
		DataObject other_do = (DataObject) other;
		// Equal sizes, and every element of other found here by url and equal; with duplicate urls
		// only the first match in this object is compared.
		if (other_do.size() != size())
			return false;
		for (DataElement el : other_do.dataElements) {
			DataElement own = this.findElement(el.getUrl());
			if (own == null || !own.equals(el))
				return false;
		}
		return true;
	}

	/**
	 * Overrides {@link Object#hashCode()} to stay consistent with {@link #equals(Object)},
	 * which requires equal sizes and ignores element order and the object url.
	 */
	@Override
	public int hashCode() {
		return size();
	}

	/**
	 * Returns String representation of {@link DataObject}
	 */
	public String toString() {
		// 100 is only the starting capacity; the buffer grows as needed.
		StringBuffer s = new StringBuffer(100);
		s.append(String.format("[DataObject: url=%s, size=%s, elements={",
				this.url, size()));
		for (int i = 0; i < size(); i++) {
			s.append(String.format("\n%s, ", getElement(i).toString()));
		}
		s.append("}]");
		return s.toString();
	}

}
