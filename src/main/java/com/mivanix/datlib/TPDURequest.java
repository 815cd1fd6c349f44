/*
 * Plain mutable record of one PDU request and its settings.
 */
package com.mivanix.datlib;

 public class TPDURequest {
	public int index;
	public byte[] DataField;
	public int CP_P2Max;
	public int CP_RepeatReqCountApp;
	public int ContinueIfFail;
}
