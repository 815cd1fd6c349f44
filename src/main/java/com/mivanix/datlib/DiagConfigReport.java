/*
 * Mutable holder for a diagnostic-session report. The constructor leaves the ints at zero and vin
 * at null until the setters fill them.
 */
package com.mivanix.datlib;

/**
 * Represents information response about current diagnostic session.
 */
public class DiagConfigReport {
		
	private int version;
	private int configResult;
	private String vin;
	private int dsEobd;
	private int dsDashboard;
	private int dsUnknown;

	public DiagConfigReport() {
		super();
	}

	public void setVersion(int version){
		this.version = version;
	}
	
	public void setVin(String vin){
		this.vin = vin;
	}
	
	public void setConfigResult(int configResult) {
		this.configResult = configResult;
	}
	
	public void setDsEobd(int dsEobd){
		this.dsEobd = dsEobd;
	}
	
	public void setDsDashboard(int dsDashboard){
		this.dsDashboard = dsDashboard;
	}
	
	public void setDsUnknown(int dsUnknown){
		this.dsUnknown = dsUnknown;
	}
	
	/**
	 * Builds a multi-line text of version, configResult, vin, dsEobd and dsDashboard; the ints are
	 * formatted with %d, and a vin that is still null prints as null.
	 */
	public String toString(){
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(String.format("[DiagConfigReport:\n" +
				"version=%d,\n" +
				"configResult=%d,\n" +
				"vin=%s,\n" +
				"dsEobd=%d,\n" +
				"dsDashboard=%d]",
				this.version, 
				this.configResult, 
				this.vin, 
				this.dsEobd,
				this.dsDashboard));
		return stringBuffer.toString();
	}
}
