package com.mivanix.datlib;

public enum PDUProtocol {
	ISOUDSonCAN(0),			// ISO 14229 - Unified Diagnostic
	KWPonCAN(1),			// ISO 14230 - KWP 2000 
	ISOOBDonCAN(2),			// ISO 15031 - OBD 
	VW2000LPonTP20(3),
	NO_PROTOCOLTYPE(5);		// Indicates that PDU Protocol type is not selected

	private int value;

	private PDUProtocol(int value) {
		this.value = value;
	}

	/**
	 * Unknown values, such as 4, map to NO_PROTOCOLTYPE; the values are not contiguous.
	 */
	public static PDUProtocol fromValue(int progress) {
		PDUProtocol selectedType = NO_PROTOCOLTYPE;
		for (PDUProtocol protocolType : PDUProtocol.values()) {
			if (protocolType.getValue() == progress) {
				selectedType = protocolType;
			}
		}
		return selectedType;
	}

	public int getValue() {
		return value;
	}
}
