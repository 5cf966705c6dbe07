package com.ixraren.ottplayer.protocols.msgmodle;

/**
 * 通知封装的message
 * <code>msgCode</code>        消息编号
 * <code>obj</code>            消息内容
 * <code>arg1</code>          消息主参数
 * <code>arg2</code>          消息副参数
 */

public class Msg {
    private static final int POOL_SIZE = 30;//只有在Msg消息量非常大的时候才会频繁创建消息池。否则，消息是不会被循环的
    private static Msg[] msgPool = new Msg[POOL_SIZE];
    private static int firstSize = 0;
    private static int poolCount = 0;//已放入消息池的消息数量

    public int  msgCode;//消息编号
    public Object obj;//消息内容
    public Object obj1;
    public int arg1 = -1;//消息主参数
    public int arg2 = -1;//消息副参数
    public long ts = System.currentTimeMillis();


    /**
     * The first 30 calls create new Msgs and store them. After that, each call returns a new Msg,
     * so a Msg that is still queued is never handed out again.
     */
    public static Msg obtainMessage(){//获取一个Msg对象，避免频繁创建对象
        int length = poolCount;
        if(length < POOL_SIZE) {
            Msg info = new Msg();
            msgPool[length] = info;
            poolCount++;
            return info;
        }
        if(firstSize < POOL_SIZE - 1){
            firstSize++;
        }
        else{
            firstSize = 0;
        }
        return new Msg();
    }

    /**
     * The next calls allocate fresh Msgs. The reuse index is not reset.
     */
    public static void removeAllMsg(){
        for (int i = 0; i < msgPool.length; i++) {
            msgPool[i] = null;
        }
        poolCount = 0;
    }

    @Override
    public String toString() {
        return "[code:"+msgCode+",arg1:"+arg1+",arg2:"+arg2+",obj"+
                (obj == null?"null":obj.toString())+",obj1:"+obj1;
    }
}
