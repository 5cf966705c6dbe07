package com.mivaro.mobile.epa.mpc.model

/**
 * 联机model模块父类
 *
 */
open class BaseModel
