/*
 * Checks whether a host is reachable by running the system ping binary with five echo requests and
 * returning its standard output followed by its error output. A non-zero exit code adds a "Ping
 * Fail: Host unreachable" line before that output. An exception during the run instead produces a
 * single "Ping Fail" message naming its type. Both readers are closed and the process destroyed in
 * the finally block.
 */
package com.mivaro.statistics.netcheck;

import com.mivaro.statistics.tools.TraceLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.UnknownHostException;

/**
 * Ping检测工具,用来判断域名的可到达性
 *
 */
final class PingUtils{
    static PingUtils instance;

    /**
     * 通过ping来测试host的联通性
     * 返回ping命令的标准输出与错误输出文本
     */
    static String getPingInfo(String host) {
        StringBuilder output = new StringBuilder();
        Process process = null;
        BufferedReader successReader = null;
        BufferedReader errorReader = null;
        // "-c 5" limits ping to five requests, so the process finishes on its own and waitFor can
        // return.
        String command = "/system/bin/ping -c 5 " + host;

        try {
            process = Runtime.getRuntime().exec(command);
            // The call blocks until ping exits; output is read only afterwards and is appended
            // even when the exit code is non-zero.
            if (process.waitFor() != 0) {
                output.append("Ping Fail: Host unreachable\n");
            }

            successReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));

            String line;
            while ((line = successReader.readLine()) != null) {
                output.append(line).append("\n");
            }

            // Error output is read after standard output, so it always appears at the end of the
            // text.
            while ((line = errorReader.readLine()) != null) {
                output.append(line).append("\n");
            }

        } catch (UnknownHostException e1) {
            output.append("Ping Fail: Unknown Host");
        } catch (IOException e2) {
            output.append("Ping Fail: IOException");
        } catch (InterruptedException e3) {
            output.append("Ping Fail: InterruptedException");
        } finally {
            try {
                if (successReader != null) {
                    successReader.close();
                }
                if (errorReader != null) {
                    errorReader.close();
                }
            } catch (IOException e4) {
                TraceLog.logThrowableWithTag("netcheck ping close reader failure, ", e4);
            }
            if (process != null) {
                // The process is destroyed whether the run succeeded or failed.
                process.destroy();
            }
        }
        return output.toString();
    }
}
