package com.mivanix.datlib;

/**
 * Represents information response about activation status of dongle.
 */
public class ActivationStatus {
		
	/**
	 * Date of activation of dongle.
	 */
	private String activationDate;
	
	/**
	 * Date of production of dongle.
	 */
	private String productionDate;
		
	/**
	 * Creates new instance of ActivationStatus object with initialized fields.
	 * 
	 * @param activationDate date of activation
	 * @param productionDate date of production
	 */
	public ActivationStatus(String activationDate, String productionDate){
		// Both dates are kept exactly as given, with no parsing or format check; null is accepted.
		super();
		this.activationDate = activationDate;
		this.productionDate = productionDate;
	}

	/**
	 * Returns activation date of dongle
	 * 
	 * @return date of activation as string object
	 */
	public String getActivationDate(){
		return activationDate;
	}

	/**
	 * Returns production date of dongle
	 * 
	 * @return date of production as string object
	 */
	public String getProductionDate(){
		return productionDate;
	}
    
	/**
	 * Sets activation date in {@link ActivationStatus} object 
	 */
	public void setActivationDate(String date){
		this.activationDate = date;
	}
		
	/**
	 * Sets production date in {@link ActivationStatus} object
	 */
	public void setProductionDate(String date){
		this.productionDate = date;
	}
	 
		
	/**
	 * Returns text representation of object
	 */
	public final String toString(){
		// Null dates print as "null"; the embedded newlines make the output span three lines, and
		// being final, subclasses cannot change it.
		return String.format("[ActivationStatus:\n" +
				"Activation Date=%s,\n" +
				"Production Date=%s]",
				this.activationDate, 
				this.productionDate);
	}
	
}
