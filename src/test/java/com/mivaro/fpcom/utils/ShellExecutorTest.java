package com.mivaro.fpcom.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

public class ShellExecutorTest {

    @Test(timeout = 60000)
    public void commandWithLongErrorOutputEndsAndReturnsBothOutputs() {
        // About 170 KB of error lines, more than a pipe holds, before the command's one line of
        // output.
        ShellExecutor.ShellResult result = ShellExecutor.exec(Arrays.asList("seq 1 30000 >&2", "echo done"));
        assertEquals(0, result.exitCode);
        assertEquals("done\n", result.output);
        assertTrue(result.errorOutput.startsWith("1\n2\n3\n"));
        assertTrue(result.errorOutput.endsWith("\n29999\n30000\n"));
    }
}
