/*
 * Empty public class with no fields or methods of its own.
 */
package com.mivaro.hps.decode;

public class EncodeDefaults {

}
