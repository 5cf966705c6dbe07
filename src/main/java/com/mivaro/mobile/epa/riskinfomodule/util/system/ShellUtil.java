package com.mivaro.mobile.epa.riskinfomodule.util.system;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;

public class ShellUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * run the shell command;
     */
    public static String runShellCommand(String command){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{command}, null, changeQuickRedirect, true, 16902, new Class[]{String.class}, String.class);
        if(proxy.isSupported){
            return (String) proxy.result;
        }
        if(TextUtils.isEmpty(command)){
            return null;
        }

        BufferedOutputStream out = null;// Byte buffered Output 字节缓冲输出流
        BufferedInputStream is = null; // Byte buffered Input 字节缓冲输入流
        Process process = null;
        try {
            // The command is written to an interactive sh on stdin, not passed to exec as
            // arguments, so the shell interprets its syntax.
            process = Runtime.getRuntime().exec("sh");
            out = new BufferedOutputStream(process.getOutputStream());//获取子进程的字节输出流
            is = new BufferedInputStream(process.getInputStream());//获取子进程的字节输入流

            out.write(command.getBytes());
            out.write('\n');
            out.flush();
            // Closing stdin ends the shell's input, so sh exits after the single command. Its
            // output is read to the end before waitFor, so a command that fills the pipe is not
            // left waiting for it to be read.
            out.close();
            String result = readStream(is);
            process.waitFor();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This cleanup runs on success and on exception: both streams are closed and the child
            // process is destroyed.
            if (out != null) {
                try {
                    out.close();// 关闭输出流
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close(); // 关闭输入流
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy(); // 子进程摧毁
            }
        }
        // Reached only after an exception. An empty or null command returns null before any
        // process starts.
        return null;
    }


    /**
     * 读取输入流，把结果以字符串的形式显示
     */
    private static String readStream(BufferedInputStream is){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{is}, null, changeQuickRedirect, true, 16903, new Class[]{BufferedInputStream.class}, String.class);
        if(proxy.isSupported){
            return (String) proxy.result;
        }
        // A null stream gives an empty string, unlike the null returned by runShellCommand.
        if(is == null){
            return "";
        }
        int length;
        byte[] buffer = new byte[512];
        StringBuilder result = new StringBuilder();
        try {
            // Reading continues until -1 at end of stream. Each chunk is decoded separately with
            // the platform default charset.
            do {
                length = is.read(buffer);
                if (length > 0) {
                    result.append(new String(buffer, 0, length));
                }
            } while (length != -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}
