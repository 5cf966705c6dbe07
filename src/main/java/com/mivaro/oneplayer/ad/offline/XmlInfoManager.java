/*
 * Caches VAST ad XML on disk, one file per name, and turns it back into a filtered play list. save
 * encrypts the XML with ThreeDESUtil, percent-encodes it and writes it on a ThreadPool thread.
 * getUsefullAdInfo reverses those steps on the caller's thread, parses the XML with
 * VastAdInfoParser and lets AdService migrate media files. It then drops ignored, expired and, if
 * asked, material-less ads and numbers the rest. delete reuses that check through hasUsefullAd,
 * and every file access holds the static mlock, so a read waits for a save or delete already in
 * progress.
 */
package com.mivaro.oneplayer.ad.offline;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.mivaro.oneplayer.ad.common.AdService;
import com.mivaro.oneplayer.ad.common.AdUtils;
import com.mivaro.oneplayer.ad.common.vast.VastAdInfoParser;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo;
import com.mivaro.oneplayer.commonutils.file.DirectoryManager;
import com.mivaro.oneplayer.utils.encryptutils.ThreeDESUtil;
import com.mivaro.oneplayer.utils.executor.ThreadPool;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.io.File;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * xml文件管理类
 * 负责VAST解析出来的VastAdInfo到xml文件的保存，xml文件到VastAdInfo的解析，以及xml文件的删除。
 */
public class XmlInfoManager {
	/**
	 * Static so that all instances serialize on the same ad files. The lock is reentrant, so
	 * delete can call hasUsefullAd while holding it.
	 */
	private static final Object mlock = new Object();
	/**
	 * The same key number is passed to Encode in save and to Decode in getUsefullAdInfo; a
	 * mismatch would make cached files unreadable.
	 */
	private final int desKey = 5;

	/**
	 * 保存xml文件
	 * @param fileName  文件名（一般为广告url）
	 * @param content   内容（一般为广告xml格式文件）
	 */
	public void save(final String fileName, final String content){
		ThreadPool.add(new Runnable() {
			
			@Override
			public void run() {
				synchronized (mlock) {
					// An empty name or empty content writes nothing.
					if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(content)) return;
					String filePathString = getFilePathByFileName(fileName);
					if (TextUtils.isEmpty(filePathString)) return;

                    LogUtils.info("adlog offline: save xml file: fileName " + fileName + " filePathString " + filePathString);

					File writenFile = new File(filePathString);
					try{
						writenFile.createNewFile();

						// createNewFile keeps an existing file; its content is then replaced,
						// because saveFile is called with append false.
						if (!(writenFile.exists() && writenFile.canWrite()))
						{
                            LogUtils.debug("adlog: writenFile.exists(): " + writenFile.exists() +
							      " writenFile.canWrite(): " + writenFile.canWrite());
							return ;
						}

						// An empty encryption or encoding result returns without writing, leaving
						// the file as it was, possibly empty.
						String desContent = ThreeDESUtil.Encode(content, desKey);
						if (TextUtils.isEmpty(desContent)) return;

						String encodeContent = Uri.encode(desContent, "utf-8");
                        LogUtils.debug("adlog: save xml encodeContent: " + encodeContent);

						if (TextUtils.isEmpty(encodeContent)) return;

						AdUtils.saveFile(encodeContent, writenFile, false);
						
					}catch(Exception e){
                        LogUtils.error("adlog: save file exception " + e.getMessage());
						return;
					}
				}
			}
		});
	}
	
	/**
	 * 有效广告信息获取, xml文件解析成VastAdInfo列表
	 * @param context
	 * @param fileName  文件名
	 * @return
	 */
	public ArrayList<VastAdInfo> getUsefullAdInfo(Context context, String fileName, boolean materialCheck){
		synchronized (mlock) {
			try{
				String filePathString = getFilePathByFileName(fileName);
				if (TextUtils.isEmpty(filePathString)) return null;

                LogUtils.info("adlog offline: get xml file: fileName " + fileName + " filePathString " + filePathString);

				File file = new File(filePathString);
				if (file.exists() && file.canRead())
				{
					String content = AdUtils.getFileContent(file);
					// The stored text is URL-decoded before decryption, undoing the Uri.encode
					// step in save.
					String decoString = URLDecoder.decode(content, "utf-8");

					if (TextUtils.isEmpty(decoString)) return null;

					String  dstString = ThreeDESUtil.Decode(decoString, desKey);

                    LogUtils.debug("adlog: get xml file content: " + dstString);

					if (TextUtils.isEmpty(dstString)) return null;

					ArrayList<VastAdInfo> infos = new VastAdInfoParser(dstString).parse();

					{
						// Each parsed ad goes through migrateAdMediaFile with its index in the
						// full parsed list, before any ad is removed below.
						AdService adService = AdService.get(context);

						List<VastAdInfo> bakList = adService.getBackupAdList(infos);

						for (int i = 0; i < infos.size(); i++) {
                            VastAdInfo adInfo = infos.get(i);

                            LogUtils.debug("adlog: " + adInfo.getId());

						    adService.migrateAdMediaFile(adInfo, bakList, i, false);
						}
					}

					//去除可忽略广告并给剩余广告编号
					ArrayList<VastAdInfo> existListTmp = new ArrayList<>();
					// Ads with ignoreAdvert other than 0 are dropped, and the rest get playIndex
					// 0, 1, 2 and so on, with a backup ad sharing its main ad's index. For
					// example, ignoreAdvert values 0, 1, 0 keep the first and third ads, with
					// playIndex 0 and 1.
					for (int i = 0; i < infos.size(); i++) {
                        VastAdInfo item = infos.get(i);
					    if(item.ignoreAdvert == 0){
							existListTmp.add(item);
						}
					}
					for (int i = 0; i < existListTmp.size(); i++) {
						existListTmp.get(i).playIndex = i;
						if(existListTmp.get(i).getBackupAd() != null){
							existListTmp.get(i).getBackupAd().playIndex = i;
						}
					}

					infos = existListTmp;
					// If every ad was ignored this returns null. Past this point an empty list can
					// be returned instead, when all remaining ads have expired or lack material.
					if (infos.size() > 0)
					{
						ArrayList<VastAdInfo>infosInSixDays = new ArrayList<>();
						long endTime;
						int l = infos.size();
						for(int i = 0; i < l; i++){
							VastAdInfo info =  infos.get(i);
							if(info != null){
								endTime = getEndTime(infos.get(i).endDate);
								// An ad stays only while the current time is before getEndTime,
								// the start of the day after its endDate. An empty or unparsable
								// endDate gives 0 and counts as expired.
								if(endTime > System.currentTimeMillis()) {
                                    infosInSixDays.add(infos.get(i));
								} else {
								    LogUtils.error("adlog offline: ad out date: endTime " + endTime + " currentTime " + System.currentTimeMillis());
								}
							}
						}

                        //去除没有物料的广告
                        if (materialCheck) {
                            // With materialCheck, ads for which AdUtils.hadLocalAdMaterial finds
                            // no local material are removed through the iterator, which avoids a
                            // ConcurrentModificationException during the loop.
                            l = infosInSixDays.size();
                            if (l > 0) {
                                Iterator<VastAdInfo> iterator = infosInSixDays.iterator();
                                for (; iterator != null && iterator.hasNext();) {
                                    VastAdInfo item = iterator.next();
                                    if (item != null && AdUtils.hadLocalAdMaterial(context, item)){
                                        continue;
                                    }
                                    LogUtils.debug("adlog: no material remove: " + item.getId());
                                    iterator.remove();
                                }
                            }
                        }

                        // Renumbers after filtering, so playIndex runs from 0 without gaps in list
                        // order and the earlier numbering is overwritten.
                        for (int i = 0; i < infosInSixDays.size(); i++) {
                            infosInSixDays.get(i).playIndex = i;
                            if(infosInSixDays.get(i).getBackupAd() != null){
                                infosInSixDays.get(i).getBackupAd().playIndex = i;
                            }
                        }
						return infosInSixDays;
					}
					return null;
				}
				
				LogUtils.error("adlog:getUsefullAdInfo file !exists || !canRead ");

				return null;
            }catch(Exception e){
			    LogUtils.error("" + e.getMessage());
				return null;
			}
		}
	}
	
	/**
	 * 删除xml文件
	 * @param context
	 * @param fileName  文件名
	 * @param forceDelete  是否强制删除（不考虑xml文件中广告信息的是否有效性）
	 */
	public void delete(final Context context, final String fileName, final boolean forceDelete){

		// Without forceDelete, the file is kept while it still yields at least one unexpired ad
		// with local material.
		ThreadPool.add(new Runnable() {
			
			@Override
			public void run() {
				synchronized (mlock) {
					String filePathString = getFilePathByFileName(fileName);
					if (TextUtils.isEmpty(filePathString)) return;

                    LogUtils.info("adlog offline: delete xml file: fileName " + fileName + " filePathString " + filePathString);

					File file  = new File(filePathString);
					if (!file.exists())
					{
						LogUtils.debug("adlog: delete xml file: not exist");
						return;
					}
					
					if (forceDelete)
					{
						file.delete();
						return;
					}
					
					// hasUsefullAd takes mlock again through getUsefullAdInfo; this thread already
					// holds it, so it does not block.
					if (hasUsefullAd(context, fileName, true))
					{
						return;
					}
					file.delete();
				}
			}
		});
	}
	
	/**
	 * Files are named by String.hashCode of the name under the offline ad directory, so a name
	 * hashing to -42 becomes "<dir>/-42". Names with equal hash codes share one file. An empty
	 * name gives null, which every caller treats as nothing to do.
	 */
	private String getFilePathByFileName(String filename){
		if (TextUtils.isEmpty(filename)) return null;
		String fileNameString = "" + filename.hashCode();
		String filePath = DirectoryManager.getOfflineAdPath() + "/" +fileNameString;
		return filePath;
	}
	
	/**
	 * 判断是否有有效广告信息
	 * @param context
	 * @param fileName 文件名
	 * @return  true 表示有有效广告信息；false 表示没有有效广告信息也即不存在广告信息
	 */
	public boolean hasUsefullAd(Context context, String fileName, boolean materialCheck){
		// A null list and an empty list both give false.
		ArrayList<VastAdInfo> list = getUsefullAdInfo(context, fileName, materialCheck);
		if (list != null && list.size() > 0 )
		{
			return true;
		}
		return false;
	}
	
	/**
	 * 将xml文件中广告截至时间转换成时间戳
	 * @param endDate 广告截至时间
	 * @return 时间戳
	 */
	private long getEndTime(String endDate)
	{
		// Returns midnight of endDate in the device's default time zone plus 86,400,000 ms, so an
		// ad stays valid through its whole end day.
		if (TextUtils.isEmpty(endDate)) return 0;
		 SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		 long l;
		 try {
			 Date date = formatter.parse(endDate);
			 l = date.getTime();
		 } catch (Exception e) {
             LogUtils.error("adlog offline: getEndTime ParseException: " + e.getMessage());
			 return 0; 
		 } 
		//结束时间加一天
		return l + 1000 * 60 * 60 * 24;
	}
}
