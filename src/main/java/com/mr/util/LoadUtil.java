/*
 * Downloads a list of resource URLs one after another into the target directory and reports to
 * CommonUtil.LaunchHandler as it goes. load resets the shared static counters, then calls loadRes
 * for each URL, retrying failures. loadRes streams bytes, updates those counters and sends a
 * "progress" message for each chunk it reads. After the last URL, load sends a "startGame"
 * message. Expected sizes come from the "resources" array of the remote default data.
 */
package com.mr.util;

import android.os.Bundle;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadUtil
{
	/**
	 * Running byte count across every file in the current load call. load resets it, and loadRes
	 * rolls it back when an attempt throws, so a retry does not count the same bytes twice.
	 */
	private static long loadLength = 0;
	private static long totalSize = 0;
	private static String totalSizeMB;
	private static DecimalFormat speedFormat;
	/**
	 * Bytes read since the last speed sample. loadRes turns them into KB/S once at least 1000 ms
	 * have passed.
	 */
	private static int bytesSinceSample = 0;
	private static long lastSpeedSampleTime = 0;
	/**
	 * Each download appends one line to loadedContent; when 3000 ms have passed since the last
	 * flush, the text is emptied.
	 */
	private static long lastContentFlushTime = 0;
	private static String secondSizeShow = "100KB/S";
	private static String loadedContent;

	private static boolean backgroundUpdate;

	/**
	 * Sends a message whose only data is cmd "startGame"; if no handler is set, the message is
	 * dropped.
	 */
	private static void gameStart()
	{
		System.out.println("加载结束！开始游戏");
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putString("cmd", "startGame");
		msg.setData(data);
		if (CommonUtil.LaunchHandler != null)
		{
			CommonUtil.LaunchHandler.sendMessage(msg);
		}
	}

	/**
	 * For each requested URL, scans every resources entry for an exact "url" match and adds its
	 * "size". An entry without "size" adds 0, and a URL listed twice is counted twice. Example:
	 * sizes 1000 and 2048 give 3048. Any parse or lookup exception is printed and the sum reached
	 * so far is returned.
	 */
	private static long getTotalSize(List loadUrl)
	{
		long totalSize = 0;
		try
		{
			int loadResNum = loadUrl.size();
			JSONObject gameDataJO = new JSONObject(
					CommonUtil.remoteDefaultDataSB.toString());
			JSONArray resources = gameDataJO.getJSONArray("resources");
			int allResNum = resources.length();
			JSONObject resObj;

			String remoteRes;
			for (int i = 0; i < loadResNum; i++)
			{
				remoteRes = (String) loadUrl.get(i);
				for (int j = 0; j < allResNum; j++)
				{
					resObj = (JSONObject) resources.get(j);
					if (resObj.getString("url").equals(remoteRes))
					{
						if (resObj.has("size"))
						{
							totalSize += resObj.getLong("size");
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return totalSize;
	}

	/**
	 * Names containing "show_" are always rejected. Otherwise the match is a substring test, so
	 * ress {"hero"} matches both "img/hero.png?v=3" and "img/superhero.png". An empty array gives
	 * false.
	 */
	public static boolean hasRes(String[] ress, String remoteRes)
	{
		if (remoteRes.contains("show_"))
		{
			return false;
		}
		for (int j = 0; j < ress.length; j++)
		{
			String res = ress[j];
			if (remoteRes.contains(res + ".png"))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Exact string equality against each entry, unlike the substring tests in hasRes and hasResui;
	 * an empty list gives false.
	 */
	public static boolean hasRes2(List ress, String remoteRes)
	{
		int len = ress.size();
		for (int j = 0; j < len; j++)
		{
			String res = (String) ress.get(j);
			if (remoteRes.equals(res))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Same as hasRes, but looks for name + ".json".
	 */
	public static boolean hasResui(String[] ress, String remoteRes)
	{
		if (remoteRes.contains("show_"))
		{
			return false;
		}
		for (int j = 0; j < ress.length; j++)
		{
			String res = ress[j];
			if (remoteRes.contains(res + ".json"))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * An empty list starts the game at once. Otherwise the totals, speed text and timers are reset
	 * before any download, because loadRes reads them.
	 */
	public static void load(List loadUrl, boolean backgroundUpdate)
	{
		LoadUtil.backgroundUpdate = backgroundUpdate;
		int loadUrlLen = loadUrl.size();
		if (loadUrlLen == 0)
		{
			gameStart();
			return;
		}
		secondSizeShow = "100KB/S";

		totalSize = getTotalSize(loadUrl);
		loadLength = 0;
		System.out.println("总大小byte：" + totalSize);
		DecimalFormat sizeFormat = new DecimalFormat("0.0");
		speedFormat = new DecimalFormat("0");
		// Bytes to MB with one decimal, e.g. 3145728 bytes gives "3.0".
		totalSizeMB = sizeFormat.format(totalSize / Math.pow(2, 20));
		lastSpeedSampleTime = System.currentTimeMillis();
		lastContentFlushTime = System.currentTimeMillis();
		loadedContent = "";
		System.out.println("总大小M：" + totalSizeMB);
		int loadNum = 0;
		int remainingCount = loadUrlLen;
		String loadurl;
		boolean isFinished;
		for (int ii = 0; ii < loadUrlLen; ii++)
		{
			String fileDir = CommonUtil.getTargetDir();

			loadurl = (String) loadUrl.get(ii);
			// Keeps the text before the first "?" or "-", e.g. "a/b.png?v=1" gives "a/b.png". A
			// hyphen already in the path also ends the name, so "x/a-b.png" gives "x/a".
			String suf = loadurl.replace("?", "-").split("-")[0];
			String loadPath = fileDir + suf;
			// A path that resolves outside the target directory is never written. It is counted as
			// finished so the countdown still reaches zero.
			if (isInsideDir(fileDir, loadPath))
			{
				File file = new File(CommonUtil.getFileDirByUrl(loadPath));
				if (!file.exists())
				{
					file.mkdirs();
				}
				// Removes any earlier copy before downloading into the freshly created parent
				// directory.
				CommonUtil.deleteFile(loadPath);
				isFinished = LoadUtil.loadRes(loadurl, loadPath);
			}
			else
			{
				System.out.println("放弃这个资源了loadurl：" + loadurl);
				isFinished = true;
			}
			loadNum = 0;
			// retry failed downloads, giving up on the fifth attempt
			while (isFinished == false)
			{
				try
				{
					Thread.currentThread().sleep(1000);
				}
				catch (Exception e)
				{
				}
				// loadNum values 1 to 4 each trigger another attempt after a 1 s sleep. At 5 the
				// URL is dropped, so a URL gets at most five attempts in total.
				if (++loadNum >= 5)
				{
					System.out.println("放弃这个资源了loadurl：" + loadurl);
					isFinished = true;
				}
				else
				{
					System.out.println("一直加载loadurl：" + loadurl + "  loadNum: "
							+ loadNum);
					isFinished = LoadUtil.loadRes(loadurl, loadPath);
				}
			}
			// The retry loop only exits with isFinished true, so remainingCount falls once per URL
			// and reaches zero only after the last one. gameStart therefore fires exactly once,
			// whether or not downloads failed.
			if (isFinished)
			{
				remainingCount--;
			}
			if (remainingCount <= 0)
			{
				if (loadedContent != "")
				{
					loadedContent = "";
				}
				gameStart();
			}
		}
	}

	/**
	 * Both paths are made canonical, which resolves "..". The trailing separator stops
	 * "/data/res2" from passing as inside "/data/res". Any exception gives false.
	 */
	private static boolean isInsideDir(String baseDir, String path)
	{
		try
		{
			String base = new File(baseDir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base
					+ File.separator;
			return target.startsWith(prefix);
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Loaded bytes are capped at the total so the percentage cannot pass 100. Example: 1572864 of
	 * 3145728 with "120KB/S" gives "50.0%/  3.0MB  120KB/S" and progressValue 50.
	 */
	private static void loadProgress(long loadLength, long totalLength,
			String totalSize, String secondSize)
	{
		double precent = loadLength > totalLength ? totalLength : loadLength;
		precent = CommonUtil.formatDouble(precent * 100 / totalLength, 1);
		String progress;
		if (!secondSize.equals(""))
		{
			progress = precent + "%/  " + totalSize + "MB  " + secondSize;
		}
		else
		{
			progress = precent + "%/" + totalSize + "MB";
		}

		Message msg = new Message();
		Bundle data = new Bundle();
		data.putString("cmd", "progress");
		data.putString("progress", progress);
		data.putInt("progressValue", (int) precent);
		msg.setData(data);
		if (CommonUtil.LaunchHandler != null)
		{
			CommonUtil.LaunchHandler.sendMessage(msg);
		}
	}

	/**
	 * loadLength goes into a double before dividing, so 3 of 4 gives 75.0, not 0. With lineText
	 * "Unzip" the text is "Unzip...75.0%".
	 */
	public static void loadProgress2(int loadLength, int totalLength,
			String lineText)
	{
		double precent = loadLength;
		precent = CommonUtil.formatDouble(precent * 100 / totalLength, 1);
		String progress = lineText + "..." + precent + "%";
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putString("cmd", "progress");
		data.putString("progress", progress);
		data.putInt("progressValue", (int) precent);
		msg.setData(data);
		if (CommonUtil.LaunchHandler != null)
		{
			CommonUtil.LaunchHandler.sendMessage(msg);
		}
	}

	/**
	 * Returns false on a non-200 response or any exception, otherwise true. Connect and read time
	 * out after 3 s. The body is read in 4 KB chunks into savePath, and each chunk also updates
	 * the shared counters, the progress message and an MD5 digest.
	 */
	private static boolean loadRes(String loadurl, String savePath)
	{
		File saveFile = new File(savePath);
		boolean isFinished = true;
		FileOutputStream fos = null;
		InputStream is = null;
		HttpURLConnection conn = null;
		long loadStart = loadLength;
		try
		{
			URL url = new URL(loadurl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(3 * 1000);
			conn.setReadTimeout(3 * 1000);
			if (conn.getResponseCode() == 200)
			{
				is = conn.getInputStream();
				fos = new FileOutputStream(saveFile);
				byte[] buffer = new byte[1024 * 4];
				int len = 0;
				MessageDigest md = MessageDigest.getInstance("MD5");
				while ((len = is.read(buffer)) != -1)
				{
					loadLength += len;
					bytesSinceSample += len;
					// The speed is bytes since the last sample divided by 1024, whatever the
					// actual elapsed time. For example, 122880 bytes gives "120KB/S".
					if (System.currentTimeMillis() - lastSpeedSampleTime >= 1000)
					{
						secondSizeShow = speedFormat.format(bytesSinceSample / 1024.0)
								+ "KB/S";
						bytesSinceSample = 0;
						lastSpeedSampleTime = System.currentTimeMillis();
					}
					fos.write(buffer, 0, len);

					loadProgress(loadLength, totalSize, totalSizeMB,
							secondSizeShow);

					md.update(buffer, 0, len);
				}
				try
				{
					// The digest becomes hex. URLs containing "js/" or already containing the hash
					// are recorded as they are. Any other URL is cut at its first "=" and the hash
					// appended, e.g. "res/a.png?v=old" gives "res/a.png?v=" plus the hash.
					BigInteger bi = new BigInteger(1, md.digest());
					String md5Str = bi.toString(16);
					if (loadurl.indexOf("js/") != -1)
					{
						loadedContent += (loadurl + "\r\n");
					}
					else if (loadurl.indexOf(md5Str) != -1)
					{
						loadedContent += (loadurl + "\r\n");
					}
					else
					{
						loadedContent += (loadurl.split("=")[0] + "=" + md5Str
								+ "\r\n");
					}
					if (System.currentTimeMillis() - lastContentFlushTime >= 3000)
					{
						lastContentFlushTime = System.currentTimeMillis();
						loadedContent = "";
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				isFinished = false;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Undoes this attempt's bytes so the progress percentage stays right for the next try.
			loadLength = loadStart;
			isFinished = false;
		}
		finally
		{
			// Closes the file, stream and connection whether the download succeeded or not.
			try
			{
				if (fos != null)
				{
					fos.close();
				}
				if (is != null)
				{
					is.close();
				}
				if (conn != null)
				{
					conn.disconnect();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return isFinished;
	}
}
