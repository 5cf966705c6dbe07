/*
 * Runs shell commands by starting sh, or su when root is requested, feeding the commands on
 * standard input followed by exit, and collecting exit code, standard output and standard error
 * into a ShellResult. The convenience overloads wrap a single command or a list into an array and
 * always ask for output. Any exception is printed and leaves exitCode at -1, while the finally
 * block closes the streams and destroys the process.
 */
package com.mivaro.fpcom.utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.util.List;

public class ShellExecutor {
    public static class ShellResult {
        public String errorOutput;
        /**
         * Stays -1 when no commands were given, output was not read, or an exception occurred
         * before waitFor returned.
         */
        public int exitCode;
        public String output;

        public ShellResult(int exitCode, String output, String errorOutput) {
            this.exitCode = exitCode;
            this.output = output;
            this.errorOutput = errorOutput;
        }
    }

    public static ShellResult exec(String command) {
        return exec(command, false);
    }

    public static ShellResult exec(String command, boolean root) {
        return execCommands(new String[]{command}, root, true);
    }

    public static ShellResult exec(List<String> list) {
        return exec(list, false);
    }

    public static ShellResult exec(List<String> list, boolean root) {
        // A null list becomes a null array, which execCommands answers with exit code -1 and null
        // output.
        return execCommands(list == null ? null : list.toArray(new String[0]), root, true);
    }

    public static ShellResult execCommands(String[] commands, boolean root, boolean readOutput) {
        int exitCode = -1;
        if (commands == null || commands.length == 0) {
            return new ShellResult(-1, null, null);
        }
        Process process = null;
        DataOutputStream dataOutputStream = null;
        BufferedReader outputReader = null;
        BufferedReader errorReader = null;
        StringBuilder outputBuilder = null;
        StringBuilder errorBuilder = null;
        try {
            // All commands run in one shell process, so earlier commands such as cd or exports
            // affect later ones.
            process = Runtime.getRuntime().exec(root ? "su" : "sh");
            dataOutputStream = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                // Null entries are skipped; each command is encoded with the platform default
                // charset and ended by a newline so the shell reads it as one line.
                if (command != null) {
                    dataOutputStream.write(command.getBytes());
                    dataOutputStream.writeBytes("\n");
                    dataOutputStream.flush();
                }
            }
            // Without the trailing exit the shell would keep waiting for input, stdout would never
            // reach end of stream and the read loop below would block.
            dataOutputStream.writeBytes("exit\n");
            dataOutputStream.flush();
            // When readOutput is false nothing waits for the shell, so the finally block destroys
            // it right away, the output fields stay null and exitCode stays -1.
            if (readOutput) {
                outputBuilder = new StringBuilder();
                errorBuilder = new StringBuilder();
                outputReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                // stderr is drained on its own thread while stdout is read here, so a command that
                // fills one pipe is never left waiting for the other to be read.
                final BufferedReader stderr = errorReader;
                final StringBuilder stderrText = errorBuilder;
                Thread errorThread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            String line;
                            while ((line = stderr.readLine()) != null) {
                                stderrText.append(line);
                                stderrText.append("\n");
                            }
                        } catch (Exception ignored) {
                        }
                    }
                };
                errorThread.start();
                String line;
                while ((line = outputReader.readLine()) != null) {
                    outputBuilder.append(line);
                    outputBuilder.append("\n");
                }
                // Joining before waitFor ensures the stderr text is complete when the result is
                // built.
                errorThread.join();
                exitCode = process.waitFor();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (dataOutputStream != null) {
                    dataOutputStream.close();
                }
                if (outputReader != null) {
                    outputReader.close();
                }
                if (errorReader != null) {
                    errorReader.close();
                }
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception ignored) {
            }
        }
        return new ShellResult(exitCode, outputBuilder == null ? null : outputBuilder.toString(),
                errorBuilder == null ? null : errorBuilder.toString());
    }
}
