package app.core;

import com.mivanix.datlib.DataElement;
import com.mivanix.datlib.DataObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

/**
 * A signal object of the car (e.g. "VehicleSpeed" or "Service") with its elements as
 * IndicatorElements, so that each value can be found by its attribute name.
 */
public class CarEvent extends DataObject {

    /** When the event was made (received from the car or built by the app). */
    private final Date timestamp = new Date();

    public CarEvent(int url) {
        super(url);
    }

    public CarEvent(String name) {
        super(DataIdRegistry.getInstance().getUrlId(name));
    }

    /**
     * Copies the object; elements that are plain DataElements (as the dongle sends them) become
     * IndicatorElements of this object's url.
     */
    public CarEvent(DataObject dataObject) {
        super(dataObject.getUrl());
        Enumeration elements = dataObject.elements();
        while (elements.hasMoreElements()) {
            DataElement element = (DataElement) elements.nextElement();
            addElement(element instanceof IndicatorElement ? element : new IndicatorElement(dataObject.getUrl(), element));
        }
    }

    public Date getTimestamp() {
        return timestamp;
    }

    /** The name of the signal object, e.g. "Dashboardindicators". */
    public String getObjectName() {
        return DataIdRegistry.getInstance().getUrlName(getUrl());
    }

    public List<IndicatorElement> getElements() {
        List<IndicatorElement> list = new ArrayList<>(size());
        Enumeration elements = elements();
        while (elements.hasMoreElements()) {
            Object element = elements.nextElement();
            if (element instanceof IndicatorElement) {
                list.add((IndicatorElement) element);
            }
        }
        return list;
    }

    public List<DataElement> getIndicatorElements() {
        List<DataElement> list = new ArrayList<>(size());
        Enumeration elements = elements();
        while (elements.hasMoreElements()) {
            list.add((DataElement) elements.nextElement());
        }
        return list;
    }

    public IndicatorElement getIndicatorElement(int url) {
        DataElement element = findElement(url);
        return element instanceof IndicatorElement ? (IndicatorElement) element : null;
    }

    /**
     * The element of the given attribute name, or null.
     */
    public IndicatorElement getElement(String name) {
        for (IndicatorElement element : getElements()) {
            if (name.equals(element.getName())) {
                return element;
            }
        }
        return null;
    }

    public boolean hasElement(String name) {
        return getElement(name) != null;
    }

    public IndicatorElement getSignal(String name) {
        return getElement(name);
    }

    public boolean hasSignal(String name) {
        return hasElement(name);
    }

    /**
     * The numeric value of the named element; -1 when it has none.
     */
    public double getValue(String name) {
        IndicatorElement element = getElement(name);
        Double value = element == null || !element.hasValue() ? null : element.getNumericValue();
        return value == null ? -1 : value;
    }

    public void setElementValue(int url, Object value) {
        DataElement element = findElement(url);
        if (element != null) {
            element.setValue(value);
        }
    }
}
