/*
 * Carries one locally produced result: a raw string payload, an expiry value, response headers and
 * an exception category, on top of the error code and message inherited from BaseModel. The
 * category is one of the int constants below, and it stays NO_EXP until setExpType is called.
 */
package com.mivaro.oneplayer.utils.basemode;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 *
 * 类名称：Model基础类
 */
public class BaseLocalModel extends BaseModel implements Serializable{
    /**
     * The codes are only distinct ints and are not ordered by severity: NO_EXP is -1 and
     * CONN_TIMEOUT_EXP is 0, so compare with the constants rather than testing the sign.
     */
    public static final int NO_EXP = -1;
    public static final int IO_EXP = 1;
    public static final int EXP = 2;
    public static final int CLIENTPROTOCOL_EXCEPTION = 3;
    public static final int CONN_TIMEOUT_EXP = 0;
    public static final int SOC_TIMEOUT_EXP = 4;
    public static final int UNKNOWN_HOST = 5;
	public static final int CA_EXCEPT = 6;
    private String data;
    
    private long expire;
    
    /** 异常类型，取值为上面的常量，NO_EXP 表示无异常 */
    private int expType = NO_EXP;
    
    public int getExpType() {
		return expType;
	}


	public void setExpType(int expType) {
		this.expType = expType;
	}


	public void setExpire(long expire){
    	this.expire = expire;
    }
    
    public long getExpire(){
    	return expire;
    }
    
    public void setData(String data){
    	this.data = data;
    }
    
    public String getData(){
    	return data;
    }
    
    private Map<String, List<String>> mHeaders;
    
    public Map<String, List<String>> getHeaders() {
		return mHeaders;
	}


	public void setHeaders(Map<String, List<String>> headers) {
		mHeaders = headers;
	}


	@Override
	public String toString() {
		return null;
	}

}
