/*
 * Reads a whole text file, either from a filesystem path or from the app's assets, into a String
 * decoded with the platform default charset. IO errors are logged and yield null.
 */
package com.mivaro.service.ebuy.service.system.chanelUtil;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * txt文件读取工具类
 *
 */
@Deprecated
public class TxtUtils {
	private static final String TAG = "TxtUtils";
	
	public static String  getTxtFileContent(Context context,String txtPath){
		String content = null;
		File srcfile = new File(txtPath);
		// A nonexistent path returns null before any stream is opened and without logging.
		if(!srcfile.exists()){
			return null;
		}
		InputStream inputStream = null;
		ByteArrayOutputStream  outStream = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
        int len;
		try {
			inputStream = new FileInputStream(srcfile);
			while ((len = inputStream.read(buf)) != -1) {
			    outStream.write(buf, 0, len);
			}
			// Reached only after every byte is read, so an IOException mid-read leaves content
			// null rather than partial.
			content = outStream.toString();
		} catch (IOException e) {
			SuningLog.d(TAG, e.getMessage());
		}finally{
			try {
				outStream.close();
				// inputStream stays null if opening the file threw.
				if(inputStream!=null){
					inputStream.close();
				}
			} catch (IOException e) {
				SuningLog.d(TAG, e.getMessage());
			}
		}
		return content;
	}
	
	public static String getAssetsFileContent(Context context,String fileName){
		String content = null;
		InputStream inputStream = null;
		ByteArrayOutputStream  outStream = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
        int len;
		try {
			// An asset that is not packaged throws IOException here, so the method returns null.
			inputStream = context.getAssets().open(fileName);
			while ((len = inputStream.read(buf)) != -1) {
			    outStream.write(buf, 0, len);
			}
			content = outStream.toString();
		} catch (IOException e) {
			SuningLog.e(TAG, e);
		}finally{
			try {
				outStream.close();
				if(inputStream!=null){
					inputStream.close();
				}
			} catch (IOException e) {
				SuningLog.e(TAG, e);
			}
		}
		return content;
	}
}
