/*
 * Stand-in for the JDK's SunJCE security provider (com.sun.crypto.provider.SunJCE), which the
 * code registers with Security.addProvider before asking Cipher for "AES". On a JVM the JDK's
 * own class (java.base) is the one loaded; elsewhere this provider registers no algorithms of
 * its own, so every Cipher lookup is handed on to the platform's installed providers.
 * It stays for javac: compiling with release 17 it cannot see the JDK's class (java.base does not
 * export its package, and --add-exports is refused with --release); the tests' JVM is given the
 * export (surefire's argLine).
 */
package com.sun.crypto.provider;

import java.security.Provider;

public final class SunJCE extends Provider {

    public SunJCE() {
        super("SunJCE", 17.0, "SunJCE stand-in: algorithms come from the platform providers");
    }
}
