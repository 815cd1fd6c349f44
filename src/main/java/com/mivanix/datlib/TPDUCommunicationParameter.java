/*
 * Plain ID and value pair, passed in arrays to sendPDU.
 */
package com.mivanix.datlib;

public class TPDUCommunicationParameter {
	  public int ID;
	  public int Value;
}
