/*
 * Declares an empty public class with no declared members.
 */
package com.mivaro.hpscore.scode.detector;

public class EmptyDetector {
}
