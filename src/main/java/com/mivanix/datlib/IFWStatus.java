package com.mivanix.datlib;

/**
 * Represents entity, that provides information about firmware status of the dongle.
 */
public interface IFWStatus {
	
	/**
	 * Indicates, if firmware update is in progress.
	 * 
	 * @return true if firmware update is in progress
	 */
	boolean isUpdateInProgress();

	/**
	 * Return the uLoader version that is running on the dongle.
	 * @return uLoader version
	 */
	public String getuLoaderVersion();
	/**
	 * Return the Service_Application version that is running on the dongle.
	 * @return ServiceApplication version
	 */
	public String getServiceAppVersion();
	/**
	 * Return the Main_Application version that is running on the dongle.
	 * @return MainApplication version
	 */
	public String getUserAppVersion();
	/**
	 * Return the DB version that is running on the dongle.
	 * @return DB version
	 */
	public String getDbVersion();
	
	/**
	 * Gets the current mode of the dongle.
	 * @return AppMode
	 */
	public AppMode getCurrentAppMode();
	
	/**
	 * Represents mode of application.
	 * <ul>
	 * <li><b>ULOADER</b></li>
	 * <li><b>SERVICE_APP</b></li>
	 * <li><b>USER_APP</b></li>
	 * <li><b>UNKNOWN</b></li>
	 * </ul>
	 */
	public enum AppMode{
		/**
		 * toString returns the label, not the constant name, so valueOf needs the name, e.g.
		 * ULOADER rather than "TXCM_uLOADER".
		 */
		ULOADER("TXCM_uLOADER"),
		SERVICE_APP("TXCM_SERV_APP"),
		USER_APP("TXCM_MAIN_APP"),
		UNKNOWN("unknown");
		
		private AppMode(String label){
			this.label=label;
		};
		
		private String label;
		
		/**
		 * Overrides the enum default; use name() where the constant name is needed.
		 */
		public String toString(){
			return label;
		}
	}
}
