/*
 * Abstract serializable base for models that carry an integer error code and a message, and each
 * subclass must supply its own toString. deepClone makes a separate copy by writing this object to
 * an in-memory byte stream and reading it straight back.
 */
package com.mivaro.oneplayer.utils.basemode;

import com.mivaro.oneplayer.utils.log.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public abstract class BaseModel implements Serializable{
    
    private static final long serialVersionUID = 1L;
    private int errorCode;
    private String message;
    /** 设置控制码  */
    public void setErrorCode(int errorCode){
        this.errorCode = errorCode;
    }
    
    /** 获取控制码   */
    public int getErrorCode(){
        return this.errorCode;
    }
    
    /** 设置提示  */
    public void setMessage(String message){
        this.message = message;
    }
    
    /** 获取提示   */
    public String getMessage(){
        return this.message;
    }
  
    
    /* 实现类需要重写该方法*/
    @Override
    public abstract String toString();
    

    /**
     * Works only when every object reachable from this one is Serializable. Any failure, such as a
     * field that is not, is logged and turns into a null return, so callers must check for null
     * before casting the Object result.
     */
    public Object deepClone() {
        ByteArrayOutputStream bo = null;
        ObjectOutputStream oo = null;
        ByteArrayInputStream bi = null;
        ObjectInputStream oi = null;
        try {
            bo = new ByteArrayOutputStream();
            oo = new ObjectOutputStream(bo);
            oo.writeObject(this);
            bi = new ByteArrayInputStream(bo.toByteArray());
            oi = new ObjectInputStream(bi);
            return oi.readObject();
        } catch (Exception e) {
            LogUtils.error(""+e);
            return null;
        } finally {
            // Streams are closed in reverse order of opening, each in its own try, so one failing
            // close does not skip the rest.
            if(oi!=null){
                try {
                    oi.close();
                } catch (Exception e) {
                    LogUtils.error(""+e);
                }
            }
            if(bi!=null){
                try {
                    bi.close();
                } catch (Exception e) {
                    LogUtils.error(""+e);
                }
            }
            if(oo!=null){
                try {
                    oo.close();
                } catch (Exception e) {
                    LogUtils.error(""+e);
                }
            }
            if(bo!=null){
                try {
                    bo.close();
                } catch (Exception e) {
                    LogUtils.error(""+e);
                }
            }
        }
    }
}
