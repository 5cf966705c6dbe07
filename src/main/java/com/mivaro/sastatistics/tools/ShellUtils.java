/*
 * Runs one command through a freshly started sh process and blocks until the shell exits. It then
 * reads standard output, keeping only the text after the first colon of lines that mention
 * "Processor", and gathers standard error. It logs failures instead of throwing, closes the
 * streams and destroys the process in every case. The result reports exit code -1 and null strings
 * when the shell never reached the reading stage.
 */
package com.mivaro.sastatistics.tools;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 使用终端用命令执行相关操作
 */
public final class ShellUtils {

    /**
     * Plain result holder; all fields are public and mutable, and either string is null when
     * execute failed before it began reading output.
     */
    public static final class CommandResult {

        /** 进程退出码 **/
        public int exitCode;
        /** 标准输出中Processor字段的值 **/
        public String output;
        /** 错误输出 **/
        public String errorOutput;

        public CommandResult(int code, String output, String errorOutput) {
            super();
            this.exitCode = code;
            this.output = output;
            this.errorOutput = errorOutput;
        }
    }

    /**
     * 执行shell命令（仅执行第一条），阻塞线程
     * 
     * @param commands
     *            要执行的命令
     * @return CommandResult 运行的结果
     */
    public static CommandResult execute(String[] commands) {

        // Stays -1 unless waitFor returns, so any failure while starting or feeding the shell is
        // reported as exit code -1.
        int result = -1;
        StringBuilder output = null;
        StringBuilder errorOutput = null;

        Process process = null;
        DataOutputStream os = null;
        BufferedReader brNormal = null;
        BufferedReader brError = null;
        try {
            process = Runtime.getRuntime().exec("sh");
            os = new DataOutputStream(process.getOutputStream());
            // 仅执行第一条命令
            for (int i = 0; i < 1; i++) {
                // Only commands[0] is written; an empty array throws inside the try and ends in
                // the Throwable handler with exit code -1 and null outputs.
                if (commands[i] != null) {
                    os.write(commands[i].getBytes());
                    os.writeBytes("\n");
                    os.flush();
                }
            }
            // Sending exit makes the shell terminate after the command, which is what lets waitFor
            // return.
            os.writeBytes("exit\n");
            os.flush();

            result = process.waitFor();
            String line = null;
            output = new StringBuilder();

            errorOutput = new StringBuilder();
            brNormal = new BufferedReader(new InputStreamReader(process.getInputStream()));
            brError = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            while ((line = brNormal.readLine()) != null) {
                // Example: the line "Processor : ARMv7 rev 4" contributes "ARMv7 rev 4"; several
                // matching lines are concatenated with no separator.
                if (line.contains("Processor") && line.contains(":")) {
                    output.append(line.substring(line.indexOf(":") + 1).trim());
                }
            }
            while ((line = brError.readLine()) != null) {
                // Error lines are joined without line breaks.
                errorOutput.append(line);
            }
        } catch (IOException e) {
            Logger.logErrorWithThrowable("ShellUtils", e.getMessage(), e);
        } catch (Throwable t) {
            Logger.logErrorWithThrowable("ShellUtils", t.getMessage(), t);
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (brNormal != null) {
                    brNormal.close();
                }
                if (brError != null) {
                    brError.close();
                }
            } catch (IOException e) {
                Logger.logErrorWithThrowable("ShellUtils", e.getMessage(), e);
            }
            // Destroying after the streams are closed releases the child even when reading failed
            // part way.
            if (process != null) {
                process.destroy();
            }
        }

        // The output string is empty, rather than null, when the shell ran but printed no matching
        // line.
        CommandResult commandResult = new CommandResult(result, output == null ? null : output.toString(),
                errorOutput == null ? null : errorOutput.toString());
        return commandResult;
    }

}
