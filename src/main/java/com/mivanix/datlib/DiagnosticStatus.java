package com.mivanix.datlib;

/**
 * Fixed set of diagnostic states, each pairing a numeric code with a display label. The codes run
 * from 0x01 to 0x0B with no gaps, and the two getters read the pair back. Nothing here maps a code
 * back to its constant.
 */
public enum DiagnosticStatus {
	DEVICEISBUSY(0x01, "DeviceIsBusy"),
	CONFIGURATIONVERIFYINPROGRESS(0x02, "ConfigurationVerifyInProgress"),
	CONFIGUREDANDNOTCONNECTED(0x03, "ConfiguredAndNotConnected"),
	NOTCONFIGUREDANDEOBDCOMMUNICATION(0x04, "NotConfiguredAndEOBDcommunication"),
	CONFIGUREDANDCONNECTED(0x05, "ConfiguredAndConnected"),
	NOTCONFIGUREDANDNOTCONNECTED(0x06, "NotConfiguredAndNotConnected"),
	ERRORCORRUPTEDDEVICE(0x07, "ErrorCorruptedDevice"),
	ERRORMEMORYPROBLEM(0x08, "ErrorMemoryProblem"),
	UNKNOWNERRORREASON(0x09, "UNKNOWNERRORREASON"),
	CONNECTIONRESET(0x0A, "ConnectionReset"),
	PROTOBUFDECODEERROR(0x0B, "PROTOBUFDECODEERROR");
	
	private int iDeviceStatus;
	
	private String stringValue;
	
	private DiagnosticStatus(int iDeviceStatus,String stringValue) {
		this.stringValue = stringValue;
		this.iDeviceStatus = iDeviceStatus;
	}

	public int getDeviceStatus() {
		return this.iDeviceStatus;
	}
	
	public String getStringValue() {
		return this.stringValue;
	}
}
