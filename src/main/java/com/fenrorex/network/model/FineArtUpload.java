/*
 * Holds a parsed upload reply: a result with ids, a return code and a message.
 */
package com.fenrorex.network.model;

public class FineArtUpload {
	public Result result;
	public String rtncode;
	public String msg;

	public class Result {
		public String cid;
		public String unique_id;
		public String counter_id;
	}
}
