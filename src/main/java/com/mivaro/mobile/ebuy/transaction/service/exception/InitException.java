package com.mivaro.mobile.ebuy.transaction.service.exception;

/**
 * 初始化异常
 *
 */
public final class InitException extends TransactionException {

    /**
     * 构造函数
     *
     * @param errorMessage 异常信息
     */
    public InitException(String errorMessage) {
    }

}
