/*
 * Public-field container for a PDU reply. It holds an overall error code, a fragment number, a
 * response ID and rows of per-PDU results with raw data bytes; toString renders all of it for
 * logs.
 */
package com.mivanix.datlib;

public class PDUResponse {
	
	public int ErrorCode;

	public int FragmentID;
	
	public int respID;
		
	public PduRow[] rows;
		
	  public final static class PduRow{
		public int pduIndex;
		public int timestamp;
		public int errorCode;
		public int canId;
		public byte[] dataField; 
	}
	  
	 /**
	  * Writes the first length bytes as uppercase hex with a trailing space and starts a new line
	  * before every 16, so 18 bytes give a line of 16 and a line of 2; the 0xFF mask makes -1
	  * print as FF.
	  */
	 private String toHexDump(byte[] data, int length) {
	        final int PL = 16;  // Pack length
	        StringBuffer s = new StringBuffer(100);
	        for (int i = 0; i < length; i++) {
	            if (i % PL == 0) {
	                s.append("\n");
	            }
	            s.append(String.format("%02X", (data[i] & 0xFF)));
	            s.append(" ");
	        }
	        return s.toString();
	    }
	  
	  
	  public String toString(){
		  StringBuffer s = new StringBuffer();
		  // A FragmentID of -1 leaves the fragment out of the header.
		  if(FragmentID != -1){
		  s.append(String.format("PDUNotify {ErrorCode : %s Fragment: %s\n", ErrorCode, FragmentID));
		  }else{
			  s.append(String.format("PDUNotify {ErrorCode : %s \n", ErrorCode));  
		  }
		  s.append(String.format("respID : %s \n", respID));
		  if (rows != null){
				for (PduRow pr : rows) {
					s.append(String.format("\n{PDUIndex: %d,\n"
							+ "Timestamp :%d,\n"
							+ "ErrorCode: %d,\n"
							+ "CANID: %d (0x%x),\n"
							+ "DataField: %s" + "}\n",
							pr.pduIndex,
							pr.timestamp,
							pr.errorCode,
							pr.canId, pr.canId,
							toHexDump(pr.dataField, pr.dataField.length)));
				}
			}
		  
		  s.append("}");
		  return s.toString();
	  }
}
