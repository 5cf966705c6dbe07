package com.mivaro.mobile.epa.riskinfomodule.util.system;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ShellUtilTest {

    @Test(timeout = 60000)
    public void commandWithLongOutputEndsAndReturnsAllOfIt() {
        // About 170 KB of lines, more than a pipe holds, as a process list or memory map gives.
        String output = ShellUtil.runShellCommand("seq 1 30000");
        assertTrue(output.startsWith("1\n2\n3\n"));
        assertTrue(output.endsWith("\n29999\n30000\n"));
    }
}
